/*
 * Connects the rating header holder's fields to its views: the personal and company top sections
 * with their avatar and text views, the order count and finish rate labels, three rating bars and
 * the empty-content view. bind looks the views up in a fixed order and stops with an error at the
 * first id missing from the layout or the first view of the wrong class. The header layout must
 * therefore carry all eighteen ids, including those of the section that the current mode hides.
 * unbind nulls the same eighteen fields.
 */
package com.cybenex.carlife.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cybenex.carlife.R;

public class OrdersMyInfoActivity$OrdersMyInfoRecyclerAdapter$OrdersMyInfoHeaderViewHolder$$ViewBinder<T extends OrdersMyInfoActivity.OrdersMyInfoRecyclerAdapter.OrdersMyInfoHeaderViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.personalTopLayout, "field 'personalTopLayout'");
    // The two section containers and the empty-content view are plain View fields, so they are
    // assigned without castView; the holder only changes their visibility.
    target.personalTopLayout = view;
    view = finder.findRequiredView(source, R.id.personalAvatarIV, "field 'personalAvatarIV'");
    // castView checks the found view against the field's declared type, ImageView here, so a view
    // of another class fails at bind time rather than when it is first used.
    target.personalAvatarIV = finder.castView(view, R.id.personalAvatarIV, "field 'personalAvatarIV'");
    view = finder.findRequiredView(source, R.id.personalNameTV, "field 'personalNameTV'");
    target.personalNameTV = finder.castView(view, R.id.personalNameTV, "field 'personalNameTV'");
    view = finder.findRequiredView(source, R.id.personalPhoneTV, "field 'personalPhoneTV'");
    target.personalPhoneTV = finder.castView(view, R.id.personalPhoneTV, "field 'personalPhoneTV'");
    view = finder.findRequiredView(source, R.id.companyTopLayout, "field 'companyTopLayout'");
    target.companyTopLayout = view;
    view = finder.findRequiredView(source, R.id.companyAvatarIV, "field 'companyAvatarIV'");
    target.companyAvatarIV = finder.castView(view, R.id.companyAvatarIV, "field 'companyAvatarIV'");
    view = finder.findRequiredView(source, R.id.companyNameTV, "field 'companyNameTV'");
    target.companyNameTV = finder.castView(view, R.id.companyNameTV, "field 'companyNameTV'");
    view = finder.findRequiredView(source, R.id.companyPhoneTV, "field 'companyPhoneTV'");
    target.companyPhoneTV = finder.castView(view, R.id.companyPhoneTV, "field 'companyPhoneTV'");
    view = finder.findRequiredView(source, R.id.companyFullNameTV, "field 'companyFullNameTV'");
    target.companyFullNameTV = finder.castView(view, R.id.companyFullNameTV, "field 'companyFullNameTV'");
    view = finder.findRequiredView(source, R.id.companyAddressTV, "field 'companyAddressTV'");
    target.companyAddressTV = finder.castView(view, R.id.companyAddressTV, "field 'companyAddressTV'");
    view = finder.findRequiredView(source, R.id.totalOrderNumTV, "field 'totalOrderNumTV'");
    target.totalOrderNumTV = finder.castView(view, R.id.totalOrderNumTV, "field 'totalOrderNumTV'");
    view = finder.findRequiredView(source, R.id.totalOrderNumLabelTV, "field 'totalOrderNumLabelTV'");
    target.totalOrderNumLabelTV = finder.castView(view, R.id.totalOrderNumLabelTV, "field 'totalOrderNumLabelTV'");
    view = finder.findRequiredView(source, R.id.finishRateLabelTV, "field 'finishRateLabelTV'");
    target.finishRateLabelTV = finder.castView(view, R.id.finishRateLabelTV, "field 'finishRateLabelTV'");
    view = finder.findRequiredView(source, R.id.finishRateTV, "field 'finishRateTV'");
    target.finishRateTV = finder.castView(view, R.id.finishRateTV, "field 'finishRateTV'");
    // The three bars must be RatingBar instances, because the holder calls setRating on them with
    // the server's star values.
    view = finder.findRequiredView(source, R.id.qualityRB, "field 'qualityRB'");
    target.qualityRB = finder.castView(view, R.id.qualityRB, "field 'qualityRB'");
    view = finder.findRequiredView(source, R.id.efficiencyRB, "field 'efficiencyRB'");
    target.efficiencyRB = finder.castView(view, R.id.efficiencyRB, "field 'efficiencyRB'");
    view = finder.findRequiredView(source, R.id.attitudeRB, "field 'attitudeRB'");
    target.attitudeRB = finder.castView(view, R.id.attitudeRB, "field 'attitudeRB'");
    view = finder.findRequiredView(source, R.id.rl_no_content, "field 'rl_no_content'");
    target.rl_no_content = view;
  }

  @Override
  public void unbind(T target) {
    // unbind clears exactly the fields that bind assigned, in the same order, so a field added to
    // the holder needs a line in both methods.
    target.personalTopLayout = null;
    target.personalAvatarIV = null;
    target.personalNameTV = null;
    target.personalPhoneTV = null;
    target.companyTopLayout = null;
    target.companyAvatarIV = null;
    target.companyNameTV = null;
    target.companyPhoneTV = null;
    target.companyFullNameTV = null;
    target.companyAddressTV = null;
    target.totalOrderNumTV = null;
    target.totalOrderNumLabelTV = null;
    target.finishRateLabelTV = null;
    target.finishRateTV = null;
    target.qualityRB = null;
    target.efficiencyRB = null;
    target.attitudeRB = null;
    target.rl_no_content = null;
  }
}
