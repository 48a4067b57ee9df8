/*
 * Connects the activity's view fields and click handling to the inflated layout through Butter
 * Knife's Finder. bind looks up each id and casts it into the matching field on the target. For
 * five ids it also attaches a debouncing listener that forwards the click to the target's single
 * onClick, which then switches on the view id. unbind nulls the fields so the activity stops
 * holding views. The fields stay null until bind runs.
 */
package com.cybenex.carlife.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cybenex.carlife.R;
import com.cybenex.carlife.ui.view.ScrollWebView;

public class CommonWebViewActivity$$ViewBinder<T extends com.cybenex.carlife.ui.activity.CommonWebViewActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not in the layout, and uses the description string to
    // name the field or method in that error. A layout change that drops one of these ids fails at
    // bind time, not later.
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'tv_bar_title'");
    target.tv_bar_title = finder.castView(view, R.id.tv_bar_title, "field 'tv_bar_title'");
    view = finder.findRequiredView(source, R.id.tv_bar_right, "field 'tv_bar_right' and method 'onClick'");
    target.tv_bar_right = finder.castView(view, R.id.tv_bar_right, "field 'tv_bar_right'");
    // DebouncingOnClickListener drops a click that arrives before the previous one's re-enable has
    // run, then calls doClick. Every bound control ends in the same target.onClick.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_bar_back, "field 'iv_bar_back' and method 'onClick'");
    target.iv_bar_back = finder.castView(view, R.id.iv_bar_back, "field 'iv_bar_back'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mWebView, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.mWebView, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.shareBtTV, "field 'mShareBtTV' and method 'onClick'");
    target.mShareBtTV = finder.castView(view, R.id.shareBtTV, "field 'mShareBtTV'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bottomBtLayout, "field 'bottomBtLayout'");
    // bottomBtLayout is declared as a plain View, so it is assigned without castView.
    target.bottomBtLayout = view;
    view = finder.findRequiredView(source, R.id.mProgressBar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.mProgressBar, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.iv_bar_right, "field 'mIvRight' and method 'onClick'");
    target.mIvRight = finder.castView(view, R.id.iv_bar_right, "field 'mIvRight'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_comment, "field 'mRlComment'");
    target.mRlComment = finder.castView(view, R.id.rl_comment, "field 'mRlComment'");
    // tv_comment only receives a listener. No field keeps it, which is why unbind has no entry for
    // it.
    view = finder.findRequiredView(source, R.id.tv_comment, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields releases the references to the views. The listeners set in bind stay
    // attached to the views themselves.
    target.tv_bar_title = null;
    target.tv_bar_right = null;
    target.iv_bar_back = null;
    target.mWebView = null;
    target.mShareBtTV = null;
    target.bottomBtLayout = null;
    target.mProgressBar = null;
    target.mIvRight = null;
    target.mRlComment = null;
  }
}
