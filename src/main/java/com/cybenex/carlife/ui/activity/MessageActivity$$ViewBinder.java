/*
 * Fills MessageActivity's view fields from its layout and sends taps on the back icon and the
 * right bar text to target.OnClick. It uses ButterKnife's finder, so a missing required view fails
 * at bind time rather than later. unbind clears the same five fields.
 */
package com.cybenex.carlife.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cybenex.carlife.R;

public class MessageActivity$$ViewBinder<T extends MessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_sys_msg, "field 'mRvMsg'");
    target.mRvMsg = finder.castView(view, R.id.rv_sys_msg, "field 'mRvMsg'");
    view = finder.findRequiredView(source, R.id.iv_bar_back, "field 'mIvBack'");
    target.mIvBack = finder.castView(view, R.id.iv_bar_back, "field 'mIvBack'");
    // DebouncingOnClickListener drops rapid repeat taps; both listeners forward to the single
    // OnClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_bar_right, "field 'mRight'");
    target.mRight = finder.castView(view, R.id.tv_bar_right, "field 'mRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_no_content, "field 'mNoContent'");
    target.mNoContent = finder.castView(view, R.id.rl_no_content, "field 'mNoContent'");
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'mBarTitle'");
    target.mBarTitle = finder.castView(view, R.id.tv_bar_title, "field 'mBarTitle'");
  }

  /**
   * Only the fields are nulled; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.mRvMsg = null;
    target.mIvBack = null;
    target.mRight = null;
    target.mNoContent = null;
    target.mBarTitle = null;
  }
}
