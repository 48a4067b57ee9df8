/*
 * Fills the ten text fields of one position row holder from that row's root view. There are no
 * click listeners, so the holder's base class handles taps. unbind sets the same ten fields back
 * to null.
 */
package com.cybenex.carlife.ui.activity;

import android.view.View;

import com.cybenex.carlife.R;

public class RecruitPositionManagerActivity$PositionManagerAdapter$PositionViewHolder$$ViewBinder<T extends com.cybenex.carlife.ui.activity.RecruitPositionManagerActivity.PositionManagerAdapter.PositionViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {


  /**
   * Each lookup fails with the quoted field name if source lacks the id, so the row layout must
   * define all ten ids. castView turns each found view into the field's TextView type.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.positionNameTV, "field 'positionNameTV'");
    target.positionNameTV = finder.castView(view, R.id.positionNameTV, "field 'positionNameTV'");
    view = finder.findRequiredView(source, R.id.timeTV, "field 'timeTV'");
    target.timeTV = finder.castView(view, R.id.timeTV, "field 'timeTV'");
    view = finder.findRequiredView(source, R.id.positionStateTV, "field 'positionStateTV'");
    target.positionStateTV = finder.castView(view, R.id.positionStateTV, "field 'positionStateTV'");
    view = finder.findRequiredView(source, R.id.salaryValueTV, "field 'salaryValueTV'");
    target.salaryValueTV = finder.castView(view, R.id.salaryValueTV, "field 'salaryValueTV'");
    view = finder.findRequiredView(source, R.id.addressValueTV, "field 'addressValueTV'");
    target.addressValueTV = finder.castView(view, R.id.addressValueTV, "field 'addressValueTV'");
    view = finder.findRequiredView(source, R.id.experienceValueTV, "field 'experienceValueTV'");
    target.experienceValueTV = finder.castView(view, R.id.experienceValueTV, "field 'experienceValueTV'");
    view = finder.findRequiredView(source, R.id.educationValueTV, "field 'educationValueTV'");
    target.educationValueTV = finder.castView(view, R.id.educationValueTV, "field 'educationValueTV'");
    view = finder.findRequiredView(source, R.id.companyIntroTV, "field 'companyIntroTV'");
    target.companyIntroTV = finder.castView(view, R.id.companyIntroTV, "field 'companyIntroTV'");
    view = finder.findRequiredView(source, R.id.collectNumTV, "field 'collectNumTV'");
    target.collectNumTV = finder.castView(view, R.id.collectNumTV, "field 'collectNumTV'");
    view = finder.findRequiredView(source, R.id.skimNumTV, "field 'skimNumTV'");
    target.skimNumTV = finder.castView(view, R.id.skimNumTV, "field 'skimNumTV'");
  }

  /**
   * Clears exactly the fields assigned in bind, in the same order, so the holder stops pointing at
   * the row's views.
   */
  @Override public void unbind(T target) {
    target.positionNameTV = null;
    target.timeTV = null;
    target.positionStateTV = null;
    target.salaryValueTV = null;
    target.addressValueTV = null;
    target.experienceValueTV = null;
    target.educationValueTV = null;
    target.companyIntroTV = null;
    target.collectNumTV = null;
    target.skimNumTV = null;
  }
}
