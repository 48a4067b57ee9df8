/*
 * Finds ForumFirstActivity's title text view and topic grid by id in the source and stores them on
 * the activity, throwing if either is missing. If the layout has a back button, clicks on it are
 * forwarded to the activity's OnClick. unbind clears only the two view fields.
 */
package com.cybenex.carlife.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cybenex.carlife.R;

public class ForumFirstActivity$$ViewBinder<T extends ForumFirstActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_bar_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.rv_forum_first, "field 'mRvForum'");
    target.mRvForum = finder.castView(view, R.id.rv_forum_first, "field 'mRvForum'");
    view = finder.findOptionalView(source, R.id.iv_bar_back, null);
    if (view != null) {
      // The debouncing listener drops repeat taps that arrive in quick succession, so
      // finishActivity runs once per burst of taps.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    }
  }

  @Override
  public void unbind(T target) {
    target.mTitle = null;

    target.mRvForum = null;
  }
}
