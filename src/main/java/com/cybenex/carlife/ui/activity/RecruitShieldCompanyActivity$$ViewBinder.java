/*
 * Binds the seven views of the shield-company screen into their fields on the target activity,
 * looking each up by resource id in `source` and casting it to the field's type. `bind` has to run
 * before the activity touches any of these fields, and `unbind` clears them again.
 * `findRequiredView` throws when an id is absent from the layout, so a renamed or removed view
 * fails at bind time rather than later as a null field.
 */
package com.cybenex.carlife.ui.activity;

import android.view.View;

import com.cybenex.carlife.R;

public class RecruitShieldCompanyActivity$$ViewBinder<T extends com.cybenex.carlife.ui.activity.RecruitShieldCompanyActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The string argument names the field only for the error raised when the view is missing or
    // has the wrong type.
    view = finder.findRequiredView(source, R.id.rv_shield, "field 'mRvShield'");
    target.mRvShield = finder.castView(view, R.id.rv_shield, "field 'mRvShield'");
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'mBarTitle'");
    target.mBarTitle = finder.castView(view, R.id.tv_bar_title, "field 'mBarTitle'");
    view = finder.findRequiredView(source, R.id.tv_bar_right, "field 'mRight'");
    target.mRight = finder.castView(view, R.id.tv_bar_right, "field 'mRight'");
    view = finder.findRequiredView(source, R.id.ll_no_shield, "field 'mLlNoShield'");
    target.mLlNoShield = finder.castView(view, R.id.ll_no_shield, "field 'mLlNoShield'");
    view = finder.findRequiredView(source, R.id.et_shield, "field 'mEtShield'");
    target.mEtShield = finder.castView(view, R.id.et_shield, "field 'mEtShield'");
    view = finder.findRequiredView(source, R.id.rv_com, "field 'mRvComList'");
    target.mRvComList = finder.castView(view, R.id.rv_com, "field 'mRvComList'");
    view = finder.findRequiredView(source, R.id.tv_complete, "field 'mEnsure'");
    target.mEnsure = finder.castView(view, R.id.tv_complete, "field 'mEnsure'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field drops the activity's references to its views; any use of them after this
    // call sees null.
    target.mRvShield = null;
    target.mBarTitle = null;
    target.mRight = null;
    target.mLlNoShield = null;
    target.mEtShield = null;
    target.mRvComList = null;
    target.mEnsure = null;
  }
}
