/*
 * Binds the work-experience screen's eight views to the activity's fields by resource id, and
 * clears those fields again on unbind. Each findRequiredView call fails binding, quoting the field
 * description, if the id is absent from the inflated layout. castView then turns the found view
 * into the field's declared type. No click listeners are attached here; the activity registers its
 * own.
 */
package com.cybenex.carlife.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cybenex.carlife.R;

public class RecruitWorkExperienceActivity$$ViewBinder<T extends RecruitWorkExperienceActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_complete, "field 'mComplete'");
    target.mComplete = finder.castView(view, R.id.tv_complete, "field 'mComplete'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_job_type, "field 'mTvType'");
    target.mTvType = finder.castView(view, R.id.tv_job_type, "field 'mTvType'");
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'mBarTitle'");
    target.mBarTitle = finder.castView(view, R.id.tv_bar_title, "field 'mBarTitle'");
    view = finder.findRequiredView(source, R.id.iv_bar_back, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.iv_bar_back, "field 'mBack'");
    // The join and leave rows' text views become the start and end time fields, and the bar's
    // right-hand text becomes the delete button.
    view = finder.findRequiredView(source, R.id.tv_join, "field 'mStartTime'");
    target.mStartTime = finder.castView(view, R.id.tv_join, "field 'mStartTime'");
    view = finder.findRequiredView(source, R.id.tv_leave, "field 'mEndTime'");
    target.mEndTime = finder.castView(view, R.id.tv_leave, "field 'mEndTime'");
    view = finder.findRequiredView(source, R.id.tv_bar_right, "field 'mDelete'");
    target.mDelete = finder.castView(view, R.id.tv_bar_right, "field 'mDelete'");
  }

  /**
   * Only the activity's references are nulled; listeners the activity set on these views stay
   * attached.
   */
  @Override public void unbind(T target) {
    target.mComplete = null;
    target.mTvName = null;
    target.mTvType = null;
    target.mBarTitle = null;
    target.mBack = null;
    target.mStartTime = null;
    target.mEndTime = null;
    target.mDelete = null;
  }
}
