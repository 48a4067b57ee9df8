/*
 * Binds the withdraw screen's views to fields of a WalletWithdrawActivity and routes their click
 * and text events back to it. bind looks up each view by id in source, casts it to the field's
 * type where the field is not a plain View, and attaches listeners that forward to the target's
 * OnClick, afterTextChanged or afterTextChangedPwd. unbind clears the same fields. bind must run
 * before any of those fields or handlers are used.
 */
package com.cybenex.carlife.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cybenex.carlife.R;

public class WalletWithdrawActivity$$ViewBinder<T extends com.cybenex.carlife.ui.activity.WalletWithdrawActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'tv_bar_title'");
    target.tv_bar_title = finder.castView(view, R.id.tv_bar_title, "field 'tv_bar_title'");
    // The two account layouts are stored as plain View, so no cast is needed. Each clickable view
    // gets its own listener, but all of them feed the single OnClick switch, which tells them
    // apart by view id.
    view = finder.findRequiredView(source, R.id.noAccountLayout, "field 'noAccountLayout' and method 'OnClick'");
    target.noAccountLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hasAccountLayout, "field 'hasAccountLayout'");
    target.hasAccountLayout = view;
    view = finder.findRequiredView(source, R.id.avatarIV, "field 'avatarIV'");
    target.avatarIV = finder.castView(view, R.id.avatarIV, "field 'avatarIV'");
    view = finder.findRequiredView(source, R.id.nameTV, "field 'nameTV'");
    target.nameTV = finder.castView(view, R.id.nameTV, "field 'nameTV'");
    view = finder.findRequiredView(source, R.id.accountTV, "field 'accountTV'");
    target.accountTV = finder.castView(view, R.id.accountTV, "field 'accountTV'");
    view = finder.findRequiredView(source, R.id.delAccountIV, "field 'delAccountTV' and method 'OnClick'");
    // The cast result goes into the field while the raw view gets the click listener; both refer
    // to the same object.
    target.delAccountTV = finder.castView(view, R.id.delAccountIV, "field 'delAccountTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.withdrawMoneyET, "field 'withdrawMoneyET' and method 'afterTextChanged'");
    target.withdrawMoneyET = finder.castView(view, R.id.withdrawMoneyET, "field 'withdrawMoneyET'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterTextChanged(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.promptLabelTV, "field 'promptLabelTV'");
    target.promptLabelTV = finder.castView(view, R.id.promptLabelTV, "field 'promptLabelTV'");
    view = finder.findRequiredView(source, R.id.withdrawLabelTV, "field 'withdrawLabelTV'");
    target.withdrawLabelTV = finder.castView(view, R.id.withdrawLabelTV, "field 'withdrawLabelTV'");
    view = finder.findRequiredView(source, R.id.confirmBtTV, "field 'confirmBtTV' and method 'OnClick'");
    target.confirmBtTV = finder.castView(view, R.id.confirmBtTV, "field 'confirmBtTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.payPwdLayout, "field 'payPwdLayout' and method 'OnClick'");
    target.payPwdLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.payPwdET, "field 'payPwdET' and method 'afterTextChangedPwd'");
    target.payPwdET = finder.castView(view, R.id.payPwdET, "field 'payPwdET'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterTextChangedPwd(p0);
      }
    });
    // The back arrow is bound only for its click, so no field is assigned and unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.iv_bar_back, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the listeners already attached to the views are not removed
    // here.
    target.tv_bar_title = null;
    target.noAccountLayout = null;
    target.hasAccountLayout = null;
    target.avatarIV = null;
    target.nameTV = null;
    target.accountTV = null;
    target.delAccountTV = null;
    target.withdrawMoneyET = null;
    target.promptLabelTV = null;
    target.withdrawLabelTV = null;
    target.confirmBtTV = null;
    target.payPwdLayout = null;
    target.payPwdET = null;
  }
}
