/*
 * Finds ForumImageViewActivity's title text view and image pager by id in the source, throwing if
 * either is absent, and stores them on the activity. unbind nulls both fields.
 */
package com.cybenex.carlife.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.cybenex.carlife.R;

public class ForumImageViewActivity$$ViewBinder<T extends ForumImageViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.vp_image, "field 'mVp'");
    target.mVp = finder.castView(view, R.id.vp_image, "field 'mVp'");
  }

  @Override
  public void unbind(T target) {
    target.mTitle = null;

    target.mVp = null;
  }
}
