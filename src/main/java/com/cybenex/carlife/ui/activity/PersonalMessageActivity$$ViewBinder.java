/*
 * Binds PersonalMessageActivity's views and clicks: bind looks up each view in source through the
 * Finder, casts it into the matching target field, and sends clicks on the photo row, complete
 * button, back icon and name row to target.OnClick, while unbind clears the fields again.
 */
package com.cybenex.carlife.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cybenex.carlife.R;

public class PersonalMessageActivity$$ViewBinder<T extends PersonalMessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Required lookup: a missing id fails, and the quoted field name appears in the error message.
    view = finder.findRequiredView(source, R.id.rl_photo, "field 'mRlPhoto'");
    target.mRlPhoto = finder.castView(view, R.id.rl_photo, "field 'mRlPhoto'");
    // The debouncing listener drops a click that arrives right after another, so one quick double
    // tap cannot open the picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'mIvPhoto'");
    target.mIvPhoto = finder.castView(view, R.id.iv_photo, "field 'mIvPhoto'");
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'mBarTitle'");
    target.mBarTitle = finder.castView(view, R.id.tv_bar_title, "field 'mBarTitle'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'mEtName'");
    target.mEtName = finder.castView(view, R.id.et_name, "field 'mEtName'");
    view = finder.findRequiredView(source, R.id.tv_complete, "field 'tv_complete'");
    target.tv_complete = finder.castView(view, R.id.tv_complete, "field 'tv_complete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.OnClick(p0);
      }
    });
    // Optional views have no field, and the listener is attached only when the view exists, so
    // layouts without the back icon or name row still bind.
    view = finder.findOptionalView(source, R.id.iv_bar_back, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    }
    view = finder.findOptionalView(source, R.id.rl_name, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    }
  }

  /**
   * Only the fields are cleared; the listeners attached in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mRlPhoto = null;
    target.mIvPhoto = null;
    target.mBarTitle = null;
    target.mEtName = null;
    target.tv_complete = null;
  }
}
