/*
 * Binds the customer-service screen's title, send button, service button and feedback text field
 * to the activity's fields, and sends clicks on send, service and the optional back view to the
 * activity's single OnClick handler. bind looks up each view in source, casts it to the field's
 * type and stores it on target. unbind clears the four fields.
 */
package com.cybenex.carlife.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cybenex.carlife.R;

public class CustomServiceActivity$$ViewBinder<T extends com.cybenex.carlife.ui.activity.CustomServiceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field text in its message when the layout has no such
    // id, so every id here must exist in the layout.
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_bar_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.tv_send, "field 'mSend'");
    target.mSend = finder.castView(view, R.id.tv_send, "field 'mSend'");
    // At this point view still holds the send view, so this debounced listener is attached to
    // tv_send.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_service, "field 'mService'");
    target.mService = finder.castView(view, R.id.tv_service, "field 'mService'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_service, "field 'mEtService'");
    target.mEtService = finder.castView(view, R.id.et_service, "field 'mEtService'");
    // The back view is optional, so a layout without iv_bar_back binds without error and simply
    // gets no back handler.
    view = finder.findOptionalView(source, R.id.iv_bar_back, null);
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(
            View p0
          ) {
            target.OnClick(p0);
          }
        });
    }
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mSend = null;
    target.mService = null;
    target.mEtService = null;
  }
}
