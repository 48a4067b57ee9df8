/*
 * Wires the wallet screen's views into a WalletActivity instance. bind looks up each view under
 * the given source and stores five widget fields. It routes clicks from the right bar text, the
 * recharge text and three more views to the target's single OnClick handler, which switches on the
 * view id. The back, withdraw and bill views are looked up as optional, so a layout without them
 * binds without error and those views just get no listener. unbind clears only the five stored
 * fields and leaves the listeners attached.
 */
package com.cybenex.carlife.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cybenex.carlife.R;

public class WalletActivity$$ViewBinder<T extends WalletActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout; the string names the field for
    // that failure's message.
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'tv_bar_title'");
    target.tv_bar_title = finder.castView(view, R.id.tv_bar_title, "field 'tv_bar_title'");
    view = finder.findRequiredView(source, R.id.tv_bar_right, "field 'tv_bar_right'");
    target.tv_bar_right = finder.castView(view, R.id.tv_bar_right, "field 'tv_bar_right'");
    // The listener goes on the view just found, so it must come before view is reassigned; the
    // debouncing listener suppresses rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The tv_complete view is stored as mReCharge, so the description names the field rather than
    // the id.
    view = finder.findRequiredView(source, R.id.tv_complete, "field 'mReCharge'");
    target.mReCharge = finder.castView(view, R.id.tv_complete, "field 'mReCharge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_money, "field 'mMoney'");
    target.mMoney = finder.castView(view, R.id.tv_money, "field 'mMoney'");
    view = finder.findRequiredView(source, R.id.faqWebView, "field 'faqWebView'");
    target.faqWebView = finder.castView(view, R.id.faqWebView, "field 'faqWebView'");
    view = finder.findOptionalView(source, R.id.iv_bar_back, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    }
    view = finder.findOptionalView(source, R.id.tv_get, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    }
    view = finder.findOptionalView(source, R.id.tv_bill, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    }
  }

  @Override public void unbind(T target) {
    target.tv_bar_title = null;
    target.tv_bar_right = null;
    target.mReCharge = null;
    target.mMoney = null;
    target.faqWebView = null;
  }
}
