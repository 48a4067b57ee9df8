/*
 * Attaches the add-account screen's views to a WalletAddWithdrawAccountActivity. bind stores the
 * title, the two input fields and the prompt label, then sends clicks on the back view and the
 * confirm view to the target's OnClick. Both clickable views are required, so a layout lacking
 * either one fails at bind time. unbind clears the four stored fields.
 */
package com.cybenex.carlife.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cybenex.carlife.R;

public class WalletAddWithdrawAccountActivity$$ViewBinder<T extends WalletAddWithdrawAccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'tv_bar_title'");
    target.tv_bar_title = finder.castView(view, R.id.tv_bar_title, "field 'tv_bar_title'");
    view = finder.findRequiredView(source, R.id.accountET, "field 'accountET'");
    target.accountET = finder.castView(view, R.id.accountET, "field 'accountET'");
    view = finder.findRequiredView(source, R.id.realNameET, "field 'realNameET'");
    target.realNameET = finder.castView(view, R.id.realNameET, "field 'realNameET'");
    view = finder.findRequiredView(source, R.id.promptLabelTV, "field 'promptLabelTV'");
    target.promptLabelTV = finder.castView(view, R.id.promptLabelTV, "field 'promptLabelTV'");
    // This view is not stored in a field, so the description names the method it serves instead.
    view = finder.findRequiredView(source, R.id.iv_bar_back, "method 'OnClick'");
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

  @Override
  public void unbind(T target) {
    target.tv_bar_title = null;
    target.accountET = null;
    target.realNameET = null;
    target.promptLabelTV = null;
  }
}
