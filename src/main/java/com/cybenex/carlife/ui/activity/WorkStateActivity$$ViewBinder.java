/*
 * Binds three views from the activity layout, the title text, the list and the right-hand bar
 * button, onto the fields of a WorkStateActivity, and clears those fields again on unbind.
 */
package com.cybenex.carlife.ui.activity;

import android.view.View;

import com.cybenex.carlife.R;

public class WorkStateActivity$$ViewBinder<T extends com.cybenex.carlife.ui.activity.WorkStateActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up by id and then cast to the field's type, and both steps are required,
   * so a missing id fails the bind.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'mBarTitle'");
    target.mBarTitle = finder.castView(view, R.id.tv_bar_title, "field 'mBarTitle'");
    view = finder.findRequiredView(source, R.id.rv_work_state, "field 'mRvWorkState'");
    target.mRvWorkState = finder.castView(view, R.id.rv_work_state, "field 'mRvWorkState'");
    view = finder.findRequiredView(source, R.id.tv_bar_right, "field 'mRight'");
    target.mRight = finder.castView(view, R.id.tv_bar_right, "field 'mRight'");
  }

  /**
   * Clears exactly the three fields that bind set, so the target no longer holds the views.
   */
  @Override public void unbind(T target) {
    target.mBarTitle = null;
    target.mRvWorkState = null;
    target.mRight = null;
  }
}
