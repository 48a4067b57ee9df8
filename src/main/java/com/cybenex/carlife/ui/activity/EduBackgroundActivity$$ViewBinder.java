/*
 * Binds the education-form views to the activity's fields: the clickable rows for degree, time,
 * school name and major, the text views that show their values, the title, the save view and the
 * right-hand bar view used for delete. bind only looks up, casts and stores each view. It attaches
 * no click listeners, because the activity sets its own listeners after binding. unbind clears all
 * eleven fields.
 */
package com.cybenex.carlife.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.cybenex.carlife.R;

public class EduBackgroundActivity$$ViewBinder<T extends com.cybenex.carlife.ui.activity.EduBackgroundActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout missing any of these ids fails to bind. The quoted text
   * names the field in that failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_degree, "field 'mRlDegree'");
    target.mRlDegree = finder.castView(view, R.id.rl_degree, "field 'mRlDegree'");
    // The text view with id tv_name is stored as mTvSchName, while the row with id rl_school_name
    // further down is stored as mShName.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvSchName'");
    target.mTvSchName = finder.castView(view, R.id.tv_name, "field 'mTvSchName'");
    view = finder.findRequiredView(source, R.id.rl_time, "field 'mRlTime'");
    target.mRlTime = finder.castView(view, R.id.rl_time, "field 'mRlTime'");
    view = finder.findRequiredView(source, R.id.tv_major, "field 'mTvMajor'");
    target.mTvMajor = finder.castView(view, R.id.tv_major, "field 'mTvMajor'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTime'");
    target.mTime = finder.castView(view, R.id.tv_time, "field 'mTime'");
    view = finder.findRequiredView(source, R.id.tv_degree, "field 'mDegree'");
    target.mDegree = finder.castView(view, R.id.tv_degree, "field 'mDegree'");
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_bar_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.tv_complete, "field 'mComplete'");
    target.mComplete = finder.castView(view, R.id.tv_complete, "field 'mComplete'");
    view = finder.findRequiredView(source, R.id.rl_school_name, "field 'mShName'");
    target.mShName = finder.castView(view, R.id.rl_school_name, "field 'mShName'");
    view = finder.findRequiredView(source, R.id.rl_major, "field 'mRlMajor'");
    target.mRlMajor = finder.castView(view, R.id.rl_major, "field 'mRlMajor'");
    // The right-hand title-bar view is stored as mDelete, and the activity uses it as the delete
    // action.
    view = finder.findRequiredView(source, R.id.tv_bar_right, "field 'mDelete'");
    target.mDelete = finder.castView(view, R.id.tv_bar_right, "field 'mDelete'");
  }

  /**
   * Clears exactly the eleven fields set in bind, so the two lists must be changed together.
   */
  @Override public void unbind(T target) {
    target.mRlDegree = null;
    target.mTvSchName = null;
    target.mRlTime = null;
    target.mTvMajor = null;
    target.mTime = null;
    target.mDegree = null;
    target.mTitle = null;
    target.mComplete = null;
    target.mShName = null;
    target.mRlMajor = null;
    target.mDelete = null;
  }
}
