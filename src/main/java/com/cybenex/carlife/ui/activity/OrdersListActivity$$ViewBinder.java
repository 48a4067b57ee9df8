/*
 * Binds the order list screen's tab layout, pager and title into the activity's fields. The title
 * also gets a debounced click listener that calls OnClick. The back button is optional, so its
 * listener is attached only when the layout contains it. unbind clears the three stored fields.
 */
package com.cybenex.carlife.ui.activity;

import android.view.View;

import com.cybenex.carlife.R;

public class OrdersListActivity$$ViewBinder<T extends com.cybenex.carlife.ui.activity.OrdersListActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tab_layout, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewPager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'mBarTitle'");
    target.mBarTitle = finder.castView(view, R.id.tv_bar_title, "field 'mBarTitle'");
    // Title taps go to OnClick, which scrolls the current tab's list to the top.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    // findOptionalView returns null instead of throwing when the id is absent, hence the null
    // check before wiring.
    view = finder.findOptionalView(source, R.id.iv_bar_back, null);
    if (view != null) {
      view.setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.OnClick(p0);
          }
        });
    }
  }

  @Override public void unbind(T target) {
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mBarTitle = null;
  }
}
