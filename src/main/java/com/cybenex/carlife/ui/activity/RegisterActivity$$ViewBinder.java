/*
 * Implements the ButterKnife binder for the registration screen: bind finds the required view with
 * id sv_job_type, casts it to ScreenScrollView and stores it in mSvJob, and unbind sets that field
 * back to null.
 */
package com.cybenex.carlife.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.cybenex.carlife.R;
import com.cybenex.carlife.ui.view.ScreenScrollView;

public class RegisterActivity$$ViewBinder<T extends com.cybenex.carlife.ui.activity.RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.sv_job_type, "field 'mSvJob'");
    target.mSvJob = (ScreenScrollView) finder.castView(view, R.id.sv_job_type, "field 'mSvJob'");
  }

  @Override
  public void unbind(T target) {
    target.mSvJob = null;
  }
}
