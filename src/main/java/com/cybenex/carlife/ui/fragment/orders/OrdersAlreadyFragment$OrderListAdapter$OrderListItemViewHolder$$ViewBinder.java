/*
 * Binds the views of one order list row into an OrderListItemViewHolder, and later releases them.
 * bind looks up each view by id in source, casts it to the field's type and stores it, and unbind
 * sets the same nineteen fields back to null. A holder must be bound before bindItemData reads any
 * of these fields, because nothing else assigns them.
 */
package com.cybenex.carlife.ui.fragment.orders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cybenex.carlife.R;
import com.cybenex.carlife.ui.view.LinearLineWrapLayout;
import com.cybenex.carlife.ui.view.PersonalCircleImageView;

public class OrdersAlreadyFragment$OrderListAdapter$OrderListItemViewHolder$$ViewBinder<T extends OrdersAlreadyFragment.OrderListAdapter.OrderListItemViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view here is required. If the row layout lacks one of these ids, findRequiredView fails
   * with an error carrying the quoted field description. The item layout must therefore contain
   * all nineteen ids, including both people layouts that bindItemData may hide.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_image, "field 'iv_image'");
    // If the found view has the wrong class, castView reports it with the same field description
    // rather than throwing a bare ClassCastException.
    target.iv_image = (ImageView) finder.castView(view, R.id.iv_image, "field 'iv_image'");
    view = finder.findRequiredView(source, R.id.iv_label, "field 'iv_label'");
    target.iv_label = (ImageView) finder.castView(view, R.id.iv_label, "field 'iv_label'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = (TextView) finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tv_count'");
    target.tv_count = (TextView) finder.castView(view, R.id.tv_count, "field 'tv_count'");
    view = finder.findRequiredView(source, R.id.ll_nature, "field 'll_nature'");
    target.ll_nature = (LinearLineWrapLayout) finder.castView(view, R.id.ll_nature, "field 'll_nature'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tv_money'");
    target.tv_money = (TextView) finder.castView(view, R.id.tv_money, "field 'tv_money'");
    view = finder.findRequiredView(source, R.id.tv_money_label, "field 'tv_money_label'");
    target.tv_money_label = (TextView) finder.castView(view, R.id.tv_money_label, "field 'tv_money_label'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = (TextView) finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_orign_price, "field 'tv_orign_price'");
    target.tv_orign_price = (TextView) finder.castView(view, R.id.tv_orign_price, "field 'tv_orign_price'");
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'tv_distance'");
    target.tv_distance = (TextView) finder.castView(view, R.id.tv_distance, "field 'tv_distance'");
    // Here the id and the field name differ: myServicingPeopleLayout fills myServicingLayout. It
    // is kept as a plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.myServicingPeopleLayout, "field 'myServicingLayout'");
    target.myServicingLayout = view;
    view = finder.findRequiredView(source, R.id.singlePhotoIV, "field 'singlePhotoIV'");
    target.singlePhotoIV = (PersonalCircleImageView) finder.castView(view, R.id.singlePhotoIV, "field 'singlePhotoIV'");
    view = finder.findRequiredView(source, R.id.singleNameTV, "field 'singleNameTV'");
    target.singleNameTV = (TextView) finder.castView(view, R.id.singleNameTV, "field 'singleNameTV'");
    view = finder.findRequiredView(source, R.id.myReleasingPeopleLayout, "field 'myReleasingLayout'");
    target.myReleasingLayout = view;
    // bindItemData also reads this layout's children by index, up to the first three, and casts
    // each one to PersonalCircleImageView. The photo views bound below must therefore be its first
    // children.
    view = finder.findRequiredView(source, R.id.myReleasingPhotoLayout, "field 'myReleasingPhotoLayout'");
    target.myReleasingPhotoLayout = (LinearLayout) finder.castView(view, R.id.myReleasingPhotoLayout, "field 'myReleasingPhotoLayout'");
    view = finder.findRequiredView(source, R.id.photoIV1, "field 'photoIV1'");
    target.photoIV1 = (PersonalCircleImageView) finder.castView(view, R.id.photoIV1, "field 'photoIV1'");
    view = finder.findRequiredView(source, R.id.photoIV2, "field 'photoIV2'");
    target.photoIV2 = (PersonalCircleImageView) finder.castView(view, R.id.photoIV2, "field 'photoIV2'");
    view = finder.findRequiredView(source, R.id.photoIV3, "field 'photoIV3'");
    target.photoIV3 = (PersonalCircleImageView) finder.castView(view, R.id.photoIV3, "field 'photoIV3'");
    // The id is peopleLabelTV but the field is peopleLableTV. Renaming either one means changing
    // both this line and the @Bind annotation on the field.
    view = finder.findRequiredView(source, R.id.peopleLabelTV, "field 'peopleLableTV'");
    target.peopleLableTV = (TextView) finder.castView(view, R.id.peopleLabelTV, "field 'peopleLableTV'");
  }

  /**
   * Drops every view reference taken in bind, so the holder keeps none of the row's views
   * afterwards. Any field added to bind needs a matching null assignment here.
   */
  @Override public void unbind(T target) {
    target.iv_image = null;
    target.iv_label = null;
    target.tv_title = null;
    target.tv_count = null;
    target.ll_nature = null;
    target.tv_money = null;
    target.tv_money_label = null;
    target.tv_time = null;
    target.tv_orign_price = null;
    target.tv_distance = null;
    target.myServicingLayout = null;
    target.singlePhotoIV = null;
    target.singleNameTV = null;
    target.myReleasingLayout = null;
    target.myReleasingPhotoLayout = null;
    target.photoIV1 = null;
    target.photoIV2 = null;
    target.photoIV3 = null;
    target.peopleLableTV = null;
  }
}
