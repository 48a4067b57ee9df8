/*
 * Binds the title text and the welfare layout into the target activity's fields and routes clicks
 * on the back icon to `target.onClick`. It wraps that call in ButterKnife's debouncing listener,
 * which drops a second click that arrives in the same frame.
 */
package com.cybenex.carlife.ui.activity;

import android.view.View;

import com.cybenex.carlife.R;

public class RecruitWelfareSelectActivity$$ViewBinder<T extends com.cybenex.carlife.ui.activity.RecruitWelfareSelectActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'tvBarTitle'");
    target.tvBarTitle = finder.castView(view, R.id.tv_bar_title, "field 'tvBarTitle'");
    view = finder.findRequiredView(source, R.id.welfareListLayout, "field 'welfareListLayout'");
    target.welfareListLayout = finder.castView(view, R.id.welfareListLayout, "field 'welfareListLayout'");
    // Looked up only to attach the listener, and the view is never stored in a field.
    view = finder.findRequiredView(source, R.id.iv_bar_back, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the two fields are cleared, and the click listener stays attached to the back icon.
    target.tvBarTitle = null;
    target.welfareListLayout = null;
  }
}
