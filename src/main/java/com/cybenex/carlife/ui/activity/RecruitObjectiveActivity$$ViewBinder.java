/*
 * Wires the view fields of RecruitObjectiveActivity to its layout and releases them again. bind
 * looks up each view by its resource id in source through the Finder and casts it to the type of
 * the target field. unbind clears the same nine fields. bind must run before the activity touches
 * any of these fields, and the two methods must keep the same field list.
 */
package com.cybenex.carlife.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cybenex.carlife.R;

public class RecruitObjectiveActivity$$ViewBinder<T extends RecruitObjectiveActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted description names
    // the field in that failure. A layout missing any of these ids therefore stops binding here
    // instead of leaving a field null.
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'mBarTitle'");
    target.mBarTitle = finder.castView(view, R.id.tv_bar_title, "field 'mBarTitle'");
    view = finder.findRequiredView(source, R.id.tv_ensure, "field 'mEnsure'");
    target.mEnsure = finder.castView(view, R.id.tv_ensure, "field 'mEnsure'");
    view = finder.findRequiredView(source, R.id.tv_position, "field 'mTvPosition'");
    target.mTvPosition = finder.castView(view, R.id.tv_position, "field 'mTvPosition'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_city, "field 'mCity'");
    target.mCity = finder.castView(view, R.id.tv_city, "field 'mCity'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'mMoney'");
    target.mMoney = finder.castView(view, R.id.tv_money, "field 'mMoney'");
    view = finder.findRequiredView(source, R.id.ll_for_first, "field 'mLlFirst'");
    target.mLlFirst = finder.castView(view, R.id.ll_for_first, "field 'mLlFirst'");
    view = finder.findRequiredView(source, R.id.rv_job_intention, "field 'mRvIntension'");
    target.mRvIntension = finder.castView(view, R.id.rv_job_intention, "field 'mRvIntension'");
    // The right-hand bar view is bound as mDelete, and the activity uses it as its delete button.
    view = finder.findRequiredView(source, R.id.tv_bar_right, "field 'mDelete'");
    target.mDelete = finder.castView(view, R.id.tv_bar_right, "field 'mDelete'");
  }

  @Override
  public void unbind(T target) {
    // Every bound field is set to null so the target no longer holds its views once unbound. Any
    // later use of these fields throws NullPointerException.
    target.mBarTitle = null;
    target.mEnsure = null;
    target.mTvPosition = null;
    target.mTvName = null;
    target.mCity = null;
    target.mMoney = null;
    target.mLlFirst = null;
    target.mRvIntension = null;
    target.mDelete = null;
  }
}
