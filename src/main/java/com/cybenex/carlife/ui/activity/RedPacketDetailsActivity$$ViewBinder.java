/*
 * Connects RedPacketDetailsActivity's layout to its fields and its click handling. bind looks up
 * the four required text views and assigns them to the target. It also routes taps on the claim,
 * back and share views to the single OnClick method. unbind clears the four field references.
 */
package com.cybenex.carlife.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cybenex.carlife.R;

public class RedPacketDetailsActivity$$ViewBinder<T extends RedPacketDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the field description, when the id is absent. A layout
    // missing any of these four views therefore stops bind before later lines run.
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_bar_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'mMoney'");
    target.mMoney = finder.castView(view, R.id.tv_money, "field 'mMoney'");
    view = finder.findRequiredView(source, R.id.tv_get, "field 'mGet'");
    target.mGet = finder.castView(view, R.id.tv_get, "field 'mGet'");
    // view still holds tv_get here, so this listener goes on the claim button. The debouncing
    // listener drops a tap that arrives right after another one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.OnClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_condition, "field 'mCondition'");
    target.mCondition = finder.castView(view, R.id.tv_condition, "field 'mCondition'");
    // The back and share views are optional. When the layout lacks one, no listener is attached,
    // and there is no field to assign.
    view = finder.findOptionalView(source, R.id.iv_bar_back, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.OnClick(view);
        }
      });
    }
    view = finder.findOptionalView(source, R.id.tv_share, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.OnClick(view);
        }
      });
    }
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners set in bind stay on their views.
    target.mTitle = null;
    target.mMoney = null;
    target.mGet = null;
    target.mCondition = null;
  }
}
