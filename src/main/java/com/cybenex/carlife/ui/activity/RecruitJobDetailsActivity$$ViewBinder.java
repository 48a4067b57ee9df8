/*
 * Binds the views of RecruitJobDetailsActivity's layout to that activity's annotated fields and
 * releases them again. bind resolves each resource id against the source with the ButterKnife
 * Finder, casts the view to the field's declared type and stores it on the target. unbind nulls
 * every one of the same twenty fields so the activity no longer holds its views. Fields and ids
 * must stay in step with the @Bind annotations in the activity, since the assignments below reach
 * the fields directly by name.
 */
package com.cybenex.carlife.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cybenex.carlife.R;
import com.cybenex.carlife.ui.view.PersonalCircleImageView;

/**
 * Generic over subclasses of the activity, so one binder also serves any subtype that inherits
 * these package-visible fields.
 */
public class RecruitJobDetailsActivity$$ViewBinder<T extends RecruitJobDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup; each value is consumed immediately by the
    // following cast or assignment.
    View view;
    // findRequiredView fails when the id is absent from the source rather than returning null, and
    // the quoted description names the field in that failure; castView then casts to the field's
    // type, here TextView.
    view = finder.findRequiredView(source, R.id.tv_position_name, "field 'mJobName'");
    target.mJobName = finder.castView(view, R.id.tv_position_name, "field 'mJobName'");
    view = finder.findRequiredView(source, R.id.tv_years, "field 'mYears'");
    target.mYears = finder.castView(view, R.id.tv_years, "field 'mYears'");
    view = finder.findRequiredView(source, R.id.tv_degree, "field 'mDegree'");
    target.mDegree = finder.castView(view, R.id.tv_degree, "field 'mDegree'");
    view = finder.findRequiredView(source, R.id.tv_salary, "field 'mSalary'");
    target.mSalary = finder.castView(view, R.id.tv_salary, "field 'mSalary'");
    view = finder.findRequiredView(source, R.id.tv_company, "field 'mCompany'");
    target.mCompany = finder.castView(view, R.id.tv_company, "field 'mCompany'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'mLocation'");
    target.mLocation = finder.castView(view, R.id.tv_location, "field 'mLocation'");
    view = finder.findRequiredView(source, R.id.tv_name_position, "field 'mDirector'");
    target.mDirector = finder.castView(view, R.id.tv_name_position, "field 'mDirector'");
    view = finder.findRequiredView(source, R.id.tv_size, "field 'mSize'");
    target.mSize = finder.castView(view, R.id.tv_size, "field 'mSize'");
    view = finder.findRequiredView(source, R.id.tv_position_count, "field 'mCount'");
    target.mCount = finder.castView(view, R.id.tv_position_count, "field 'mCount'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'mRemark'");
    target.mRemark = finder.castView(view, R.id.tv_remark, "field 'mRemark'");
    view = finder.findRequiredView(source, R.id.tv_com_intro, "field 'mIntroduction'");
    target.mIntroduction = finder.castView(view, R.id.tv_com_intro, "field 'mIntroduction'");
    // mPhoto is typed PersonalCircleImageView, so the cast here targets that custom view and not a
    // plain ImageView.
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'mPhoto'");
    target.mPhoto = finder.castView(view, R.id.iv_photo, "field 'mPhoto'");
    view = finder.findRequiredView(source, R.id.tv_favorite, "field 'mFavorite'");
    target.mFavorite = finder.castView(view, R.id.tv_favorite, "field 'mFavorite'");
    view = finder.findRequiredView(source, R.id.iv_favorite, "field 'mIvFavorite'");
    target.mIvFavorite = finder.castView(view, R.id.iv_favorite, "field 'mIvFavorite'");
    view = finder.findRequiredView(source, R.id.rl_pull_down, "field 'mRlPull'");
    target.mRlPull = finder.castView(view, R.id.rl_pull_down, "field 'mRlPull'");
    view = finder.findRequiredView(source, R.id.iv_pull_down, "field 'mIvPull'");
    target.mIvPull = finder.castView(view, R.id.iv_pull_down, "field 'mIvPull'");
    view = finder.findRequiredView(source, R.id.rl_no_network, "field 'mNoNet'");
    target.mNoNet = finder.castView(view, R.id.rl_no_network, "field 'mNoNet'");
    view = finder.findRequiredView(source, R.id.rl_com_position, "field 'mRlComPosition'");
    target.mRlComPosition = finder.castView(view, R.id.rl_com_position, "field 'mRlComPosition'");
    view = finder.findRequiredView(source, R.id.tv_welfare, "field 'mTvWelfare'");
    target.mTvWelfare = finder.castView(view, R.id.tv_welfare, "field 'mTvWelfare'");
    // No castView step for this one, because the field's declared type is plain View and the found
    // view can be stored as is.
    view = finder.findRequiredView(source, R.id.bottomBtLayout, "field 'bottomBtLayout'");
    target.bottomBtLayout = view;
  }

  @Override
  public void unbind(T target) {
    // Clears the same fields bind assigned, in the same order; anything added to bind needs a
    // matching null here.
    target.mJobName = null;
    target.mYears = null;
    target.mDegree = null;
    target.mSalary = null;
    target.mCompany = null;
    target.mLocation = null;
    target.mDirector = null;
    target.mSize = null;
    target.mCount = null;
    target.mRemark = null;
    target.mIntroduction = null;
    target.mPhoto = null;
    target.mFavorite = null;
    target.mIvFavorite = null;
    target.mRlPull = null;
    target.mIvPull = null;
    target.mNoNet = null;
    target.mRlComPosition = null;
    target.mTvWelfare = null;
    target.bottomBtLayout = null;
  }
}
