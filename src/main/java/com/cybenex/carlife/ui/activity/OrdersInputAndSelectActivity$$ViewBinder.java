/*
 * Looks up the order input screen's title, confirm button, text field, refresh layout and list by
 * id, and stores each one in the activity's field of the same role. Clicks on the confirm button
 * and on the back button both go to the activity's OnClick through debouncing listeners. The back
 * button is only wired, not stored, so unbind has five fields to clear. Calling unbind drops the
 * references it set, so the activity no longer holds them.
 */
package com.cybenex.carlife.ui.activity;

import android.view.View;

import com.cybenex.carlife.R;

public class OrdersInputAndSelectActivity$$ViewBinder<T extends com.cybenex.carlife.ui.activity.OrdersInputAndSelectActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the layout, and the quoted text names
    // the field in that error.
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'mBarTitle'");
    target.mBarTitle = finder.castView(view, R.id.tv_bar_title, "field 'mBarTitle'");
    view = finder.findRequiredView(source, R.id.tv_bar_right, "field 'tv_bar_right' and method 'OnClick'");
    target.tv_bar_right = finder.castView(view, R.id.tv_bar_right, "field 'tv_bar_right'");
    // The listener goes on the same view just stored in tv_bar_right, so a tap on it reaches
    // OnClick with that view.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.mContentTV, "field 'mContentTV'");
    target.mContentTV = finder.castView(view, R.id.mContentTV, "field 'mContentTV'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
    // The back button's view is only given the listener. No field keeps it, which is why unbind
    // never touches it.
    view = finder.findRequiredView(source, R.id.iv_bar_back, "method 'OnClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.mBarTitle = null;
    target.tv_bar_right = null;
    target.mContentTV = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
