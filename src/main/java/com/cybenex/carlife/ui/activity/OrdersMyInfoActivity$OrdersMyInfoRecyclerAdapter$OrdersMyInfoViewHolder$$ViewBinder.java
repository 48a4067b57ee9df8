/*
 * Connects the rating row holder's photo, name, time, type and content fields to the row layout's
 * views. bind casts each found view to its field type, and unbind sets all five fields back to
 * null.
 */
package com.cybenex.carlife.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cybenex.carlife.R;
import com.cybenex.carlife.ui.view.PersonalCircleImageView;

public class OrdersMyInfoActivity$OrdersMyInfoRecyclerAdapter$OrdersMyInfoViewHolder$$ViewBinder<T extends OrdersMyInfoActivity.OrdersMyInfoRecyclerAdapter.OrdersMyInfoViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // iv_photo must be a PersonalCircleImageView in the row layout, because castView rejects any
    // other class; the row also needs all five ids, or findRequiredView stops binding with an
    // error.
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'iv_photo'");
    target.iv_photo = finder.castView(view, R.id.iv_photo, "field 'iv_photo'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tv_type'");
    target.tv_type = finder.castView(view, R.id.tv_type, "field 'tv_type'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
  }

  @Override
  public void unbind(T target) {
    target.iv_photo = null;
    target.tv_name = null;
    target.tv_time = null;
    target.tv_type = null;
    target.tv_content = null;
  }
}
