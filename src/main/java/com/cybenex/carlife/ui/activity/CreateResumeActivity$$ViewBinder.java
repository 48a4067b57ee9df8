/*
 * Binds the resume screen's view fields to widgets found by resource id, and releases them again.
 * bind() must run after the activity's layout is set, so every id can be found. Each lookup is
 * required: Butter Knife stops binding with an error that names the field when a view is missing.
 * unbind() clears the same sixteen fields, so the activity holds no view references afterwards.
 */
package com.cybenex.carlife.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cybenex.carlife.R;
import com.cybenex.carlife.ui.view.LinearLineWrapLayout;

/**
 * The bound type T is CreateResumeActivity or a subclass. The binder writes straight into its
 * package-visible fields, so each bound field must not be private.
 */
public class CreateResumeActivity$$ViewBinder<T extends com.cybenex.carlife.ui.activity.CreateResumeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local holds each found view until it is cast and stored in its field.
    View view;
    // The quoted field name is used only in the error message, when the id is missing or the view
    // has the wrong type.
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'mBarTitle'");
    target.mBarTitle = finder.castView(view, R.id.tv_bar_title, "field 'mBarTitle'");
    view = finder.findRequiredView(source, R.id.tv_complete, "field 'mNext'");
    target.mNext = finder.castView(view, R.id.tv_complete, "field 'mNext'");
    view = finder.findRequiredView(source, R.id.rl_education, "field 'mRlEdu'");
    target.mRlEdu = finder.castView(view, R.id.rl_education, "field 'mRlEdu'");
    view = finder.findRequiredView(source, R.id.rl_work_experience, "field 'mRlExperience'");
    target.mRlExperience = finder.castView(view, R.id.rl_work_experience, "field 'mRlExperience'");
    view = finder.findRequiredView(source, R.id.rl_work_state, "field 'mRlWorkState'");
    target.mRlWorkState = finder.castView(view, R.id.rl_work_state, "field 'mRlWorkState'");
    view = finder.findRequiredView(source, R.id.ll_edu_back, "field 'mLlEdu'");
    target.mLlEdu = finder.castView(view, R.id.ll_edu_back, "field 'mLlEdu'");
    view = finder.findRequiredView(source, R.id.ll_edu_back_item, "field 'mBackItem'");
    target.mBackItem = finder.castView(view, R.id.ll_edu_back_item, "field 'mBackItem'");
    view = finder.findRequiredView(source, R.id.ll_work_experience, "field 'mLlExperience'");
    target.mLlExperience = finder.castView(view, R.id.ll_work_experience, "field 'mLlExperience'");
    view = finder.findRequiredView(source, R.id.ll_work_experience_item, "field 'mWorkItem'");
    target.mWorkItem = finder.castView(view, R.id.ll_work_experience_item, "field 'mWorkItem'");
    view = finder.findRequiredView(source, R.id.tv_work_state, "field 'mWorkState'");
    target.mWorkState = finder.castView(view, R.id.tv_work_state, "field 'mWorkState'");
    view = finder.findRequiredView(source, R.id.rl_add_edu_back, "field 'mRlAddEdu'");
    target.mRlAddEdu = finder.castView(view, R.id.rl_add_edu_back, "field 'mRlAddEdu'");
    view = finder.findRequiredView(source, R.id.rl_add_experience, "field 'mRlAddExp'");
    target.mRlAddExp = finder.castView(view, R.id.rl_add_experience, "field 'mRlAddExp'");
    view = finder.findRequiredView(source, R.id.tv_self_introduction, "field 'mIntroduction'");
    target.mIntroduction = finder.castView(view, R.id.tv_self_introduction, "field 'mIntroduction'");
    view = finder.findRequiredView(source, R.id.iv_works, "field 'mIvWorks'");
    target.mIvWorks = finder.castView(view, R.id.iv_works, "field 'mIvWorks'");
    // castView returns whatever type the target field declares, so a layout change to another
    // widget type fails here at bind time.
    view = finder.findRequiredView(source, R.id.sv_resume, "field 'mSvResume'");
    target.mSvResume = finder.castView(view, R.id.sv_resume, "field 'mSvResume'");
    view = finder.findRequiredView(source, R.id.ll_works, "field 'worksLayout'");
    target.worksLayout = finder.castView(view, R.id.ll_works, "field 'worksLayout'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields set in bind. A new binding needs a matching line here, or the
    // activity keeps a reference to that view after unbind.
    target.mBarTitle = null;
    target.mNext = null;
    target.mRlEdu = null;
    target.mRlExperience = null;
    target.mRlWorkState = null;
    target.mLlEdu = null;
    target.mBackItem = null;
    target.mLlExperience = null;
    target.mWorkItem = null;
    target.mWorkState = null;
    target.mRlAddEdu = null;
    target.mRlAddExp = null;
    target.mIntroduction = null;
    target.mIvWorks = null;
    target.mSvResume = null;
    target.worksLayout = null;
  }
}
