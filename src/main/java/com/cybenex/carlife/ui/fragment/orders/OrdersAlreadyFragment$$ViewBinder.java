/*
 * Fills the fragment's four view fields from its inflated layout and clears them again on unbind.
 * The swipe layout and the recycler view are cast to their own types, while the two overlay views
 * stay plain Views. Every lookup is required, so a layout missing any of these ids fails at bind
 * time instead of leaving a field null.
 */
package com.cybenex.carlife.ui.fragment.orders;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.cybenex.carlife.R;

public class OrdersAlreadyFragment$$ViewBinder<T extends OrdersAlreadyFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.rl_no_network, "field 'rl_no_network'");
    target.rl_no_network = view;
    view = finder.findRequiredView(source, R.id.rl_no_content, "field 'rl_no_content'");
    target.rl_no_content = view;
  }

  /**
   * After unbind all four fields are null. The fragment's delayed load tests mSwipeRefreshLayout
   * for null before it touches any view, so that check depends on this method.
   */
  @Override public void unbind(T target) {
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.rl_no_network = null;
    target.rl_no_content = null;
  }
}
