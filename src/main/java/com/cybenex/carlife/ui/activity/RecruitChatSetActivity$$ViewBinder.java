/*
 * Binds RecruitChatSetActivity's top-conversation switch and title fields, both as required views.
 * It also attaches debouncing click listeners that forward taps on the back button and the report
 * row to the activity's onClick, when those views exist.
 */
package com.cybenex.carlife.ui.activity;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cybenex.carlife.R;

public class RecruitChatSetActivity$$ViewBinder<T extends RecruitChatSetActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sc_top, "field 'mTop'");
    target.mTop = finder.castView(view, R.id.sc_top, "field 'mTop'");
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'mBarTitle'");
    target.mBarTitle = finder.castView(view, R.id.tv_bar_title, "field 'mBarTitle'");
    // Optional lookup: a missing view gets no listener instead of failing the bind.
    view = finder.findOptionalView(source, R.id.iv_bar_back, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    }
    view = finder.findOptionalView(source, R.id.rl_report, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    }
  }

  /**
   * Clears only the two field references; the listeners stay attached.
   */
  @Override public void unbind(T target) {
    target.mTop = null;
    target.mBarTitle = null;
  }
}
