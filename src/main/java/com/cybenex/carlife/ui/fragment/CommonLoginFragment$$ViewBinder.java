/*
 * Connects the login fragment's fields and button clicks to views found in a layout source. bind
 * looks up four views by id and stores them in the target's fields, casting three of them to their
 * declared widget types. It then gives the login, forgot-password and register views a click
 * listener that forwards to the target's single onClick. unbind clears the four fields but leaves
 * the listeners on the views, so bind must run before the fragment touches those fields.
 */
package com.cybenex.carlife.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cybenex.carlife.R;

public class CommonLoginFragment$$ViewBinder<T extends CommonLoginFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the source; the quoted text names the
    // field or method for that error message.
    view = finder.findRequiredView(source, R.id.iv_bar_back, "field 'iv_bar_back'");
    target.iv_bar_back = view;
    view = finder.findRequiredView(source, R.id.et_phone, "field 'mPhone'");
    target.mPhone = finder.castView(view, R.id.et_phone, "field 'mPhone'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'mPassWord'");
    target.mPassWord = finder.castView(view, R.id.et_password, "field 'mPassWord'");
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'title'");
    target.title = finder.castView(view, R.id.tv_bar_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_login, "method 'onClick'");
    // The debouncing listener drops repeat clicks that arrive in quick succession, which keeps a
    // double tap from starting two logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_forget_password, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_to_register, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.iv_bar_back = null;
    target.mPhone = null;
    target.mPassWord = null;
    target.title = null;
  }
}
