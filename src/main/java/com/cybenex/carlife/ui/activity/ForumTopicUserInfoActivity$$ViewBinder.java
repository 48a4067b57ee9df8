/*
 * Attaches the activity's layout views to its fields and sends five clickable views to the
 * activity's single onClick handler. bind must run after the content view exists. unbind clears
 * the view fields so the activity stops holding the old views.
 */
package com.cybenex.carlife.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cybenex.carlife.R;

public class ForumTopicUserInfoActivity$$ViewBinder<T extends com.cybenex.carlife.ui.activity.ForumTopicUserInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from source, so every id listed here must exist
    // in the activity layout. The text argument only names the field in that error message.
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'tv_bar_title'");
    target.tv_bar_title = finder.castView(view, R.id.tv_bar_title, "field 'tv_bar_title'");
    // One lookup feeds both the field and a click listener, which is why the description names
    // both the field and the method.
    view = finder.findRequiredView(source, R.id.iv_bar_right, "field 'iv_bar_right' and method 'onClick'");
    target.iv_bar_right = finder.castView(view, R.id.iv_bar_right, "field 'iv_bar_right'");
    // DebouncingOnClickListener drops clicks that arrive right after an earlier one, so onClick
    // sees at most one click of a rapid burst. The activity adds its own fast-double-click check
    // on top of this.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // These fields are declared as plain View, so the found view is assigned without castView.
    target.blackTopBarLayout = finder.findRequiredView(source, R.id.blackTopBarLayout, "field 'blackTopBarLayout'");
    target.bottomBtLayout = finder.findRequiredView(source, R.id.bottomBtLayout, "field 'bottomBtLayout'");
    target.common_top_bar_layout = finder.findRequiredView(source, R.id.common_top_bar_layout, "field 'common_top_bar_layout'");
    view = finder.findRequiredView(source, R.id.topicRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.topicRecyclerView, "field 'mRecyclerView'");
    // The back, menu and chat views are bound only for clicks, and no field keeps them.
    view = finder.findRequiredView(source, R.id.iv_bar_back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.moreBlackIV, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.backBlackIV, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.communicationBt, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the fields are nulled here. The click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.tv_bar_title = null;
    target.iv_bar_right = null;
    target.blackTopBarLayout = null;
    target.bottomBtLayout = null;
    target.common_top_bar_layout = null;
    target.mRecyclerView = null;
  }
}
