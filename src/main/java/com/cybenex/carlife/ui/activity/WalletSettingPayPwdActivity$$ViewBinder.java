/*
 * Binds the payment-password screen: it finds the title, the two password fields and the prompt
 * label and casts them into WalletSettingPayPwdActivity fields. It attaches a watcher to each
 * password field that calls the same afterTextChanged after every edit. The back icon and the
 * confirm button both go to OnClick through debouncing listeners. unbind nulls the four fields in
 * the same order.
 */
package com.cybenex.carlife.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cybenex.carlife.R;

public class WalletSettingPayPwdActivity$$ViewBinder<T extends WalletSettingPayPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'tv_bar_title'");
    target.tv_bar_title = finder.castView(view, R.id.tv_bar_title, "field 'tv_bar_title'");
    // findRequiredView fails with this description when the layout lacks the view, so a missing
    // field surfaces at bind time rather than as a later null.
    view = finder.findRequiredView(source, R.id.firstPwdET, "field 'firstPwdET' and method 'afterTextChanged'");
    target.firstPwdET = finder.castView(view, R.id.firstPwdET, "field 'firstPwdET'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      // Both fields call one method, so the activity re-checks the pair whichever field was
      // edited.
      @Override public void afterTextChanged(Editable editable) {
        target.afterTextChanged(editable);
      }
    });
    view = finder.findRequiredView(source, R.id.secondPwdET, "field 'secondPwdET' and method 'afterTextChanged'");
    target.secondPwdET = finder.castView(view, R.id.secondPwdET, "field 'secondPwdET'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void afterTextChanged(Editable editable) {
        target.afterTextChanged(editable);
      }
    });
    view = finder.findRequiredView(source, R.id.promptLabelTV, "field 'promptLabelTV'");
    target.promptLabelTV = finder.castView(view, R.id.promptLabelTV, "field 'promptLabelTV'");
    view = finder.findRequiredView(source, R.id.iv_bar_back, "method 'OnClick'");
    // A debouncing listener ignores a tap that comes right after another, so one press sends at
    // most one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.confirmBtTV, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Listeners added in bind are not removed here; only the field references are cleared.
   */
  @Override public void unbind(T target) {
    target.tv_bar_title = null;
    target.firstPwdET = null;
    target.secondPwdET = null;
    target.promptLabelTV = null;
  }
}
