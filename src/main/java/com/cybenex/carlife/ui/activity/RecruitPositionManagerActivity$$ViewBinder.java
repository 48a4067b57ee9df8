/*
 * Connects the position manager screen's views to the activity's fields and sends its clicks to a
 * single handler. bind looks up each view by id in source, casts it to the field's type where
 * needed, and stores it in target. Five views get a debouncing click listener that calls
 * target.onClick, so the activity tells the clicks apart by view id. unbind clears the five stored
 * fields; the listeners stay attached to the views.
 */
package com.cybenex.carlife.ui.activity;

import android.view.View;

import com.cybenex.carlife.R;

public class RecruitPositionManagerActivity$$ViewBinder<T extends com.cybenex.carlife.ui.activity.RecruitPositionManagerActivity> implements butterknife.ButterKnife.ViewBinder<T> {


  /**
   * findRequiredView fails with the quoted description if source lacks the id, so the layout must
   * contain every id used here.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'tvBarTitle'");
    target.tvBarTitle = finder.castView(view, R.id.tv_bar_title, "field 'tvBarTitle'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
    // noPositionLayout is both stored and clickable; it is kept as a plain View, so no cast is
    // needed.
    view = finder.findRequiredView(source, R.id.noPositionLayout, "field 'noPositionLayout' and method 'onClick'");
    target.noPositionLayout = view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_no_network, "field 'rl_no_network' and method 'onClick'");
    target.rl_no_network = view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The back, right-bar and confirm views only receive a listener; no field keeps them.
    view = finder.findRequiredView(source, R.id.iv_bar_back, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_bar_right, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.confirmBtTV, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only fields set in bind are reset; click listeners are not removed.
   */
  @Override public void unbind(T target) {
    target.tvBarTitle = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.noPositionLayout = null;
    target.rl_no_network = null;
  }
}
