/*
 * Binds TextInputActivity's input field, confirm label and title to its fields, failing with the
 * quoted field description if any id is missing, and nulls them again in unbind. It attaches no
 * click listeners; the activity registers its own.
 */
package com.cybenex.carlife.ui.activity;

import android.view.View;

import com.cybenex.carlife.R;

public class TextInputActivity$$ViewBinder<T extends com.cybenex.carlife.ui.activity.TextInputActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_content, "field 'mEtContent'");
    target.mEtContent = finder.castView(view, R.id.et_content, "field 'mEtContent'");
    view = finder.findRequiredView(source, R.id.tv_complete, "field 'mTvComplete'");
    target.mTvComplete = finder.castView(view, R.id.tv_complete, "field 'mTvComplete'");
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_bar_title, "field 'mTitle'");
  }

  @Override public void unbind(T target) {
    target.mEtContent = null;
    target.mTvComplete = null;
    target.mTitle = null;
  }
}
