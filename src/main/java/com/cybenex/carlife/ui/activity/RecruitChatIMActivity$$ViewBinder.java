/*
 * Binds RecruitChatIMActivity's title and chat list fields from the layout and routes taps on
 * three image buttons to the activity's onClick. The two fields are looked up as required. Each
 * button is looked up as optional and gets a listener only if it is present. unbind clears the two
 * fields.
 */
package com.cybenex.carlife.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cybenex.carlife.R;

public class RecruitChatIMActivity$$ViewBinder<T extends RecruitChatIMActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'mBarTitle'");
    target.mBarTitle = finder.castView(view, R.id.tv_bar_title, "field 'mBarTitle'");
    view = finder.findRequiredView(source, R.id.rv_chat, "field 'mRvChat'");
    target.mRvChat = finder.castView(view, R.id.rv_chat, "field 'mRvChat'");
    // A layout without this view is skipped rather than failing the bind. Each listener wraps
    // target.onClick in ButterKnife's debouncing listener, so quick repeat taps are dropped.
    view = finder.findOptionalView(source, R.id.iv_change_phone, null);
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
    view = finder.findOptionalView(source, R.id.iv_chat_set, null);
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
   * Only the field references are cleared; the listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.mBarTitle = null;
    target.mRvChat = null;
  }
}
