/*
 * Connects OrdersMyInfoActivity's title text, top bar, refresh layout and list fields to the views
 * with matching ids, and sends taps on the back icon to the activity's onClick. bind looks up and
 * casts each view in turn, and unbind clears only the four fields.
 */
package com.cybenex.carlife.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cybenex.carlife.R;

public class OrdersMyInfoActivity$$ViewBinder<T extends OrdersMyInfoActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing, and castView throws when the view's class
    // does not fit the field; the quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'tv_bar_title'");
    target.tv_bar_title = finder.castView(view, R.id.tv_bar_title, "field 'tv_bar_title'");
    view = finder.findRequiredView(source, R.id.common_top_bar_layout, "field 'common_top_bar_layout'");
    target.common_top_bar_layout = view;
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.iv_bar_back, "method 'onClick'");
    // The debouncing listener ignores further clicks until its re-enable step has run on the main
    // thread, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tv_bar_title = null;
    target.common_top_bar_layout = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
