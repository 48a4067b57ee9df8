/*
 * Connects the resume screen's layout to its fields and click handler. bind looks up each required
 * view by id, casts it to the field's type and stores it on the target. It then finds the three
 * optional buttons and routes their clicks to the target's single OnClick method. unbind clears
 * the view fields so the activity no longer holds its views after teardown.
 */
package com.cybenex.carlife.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cybenex.carlife.R;
import com.cybenex.carlife.ui.view.LinearLineWrapLayout;
import com.cybenex.carlife.ui.view.PersonalCircleImageView;

/**
 * The type parameter lets the same binder serve RecruitMyResumeActivity or any subclass of it,
 * since only its package-visible fields and OnClick are touched.
 */
public class RecruitMyResumeActivity$$ViewBinder<T extends RecruitMyResumeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each pair of lines below overwrites it before casting.
    View view;
    // findRequiredView fails with an error naming this description when the id is absent, so every
    // one of these sixteen views must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'mPhoto'");
    // castView casts to the declared field type and reports the same description if the view is of
    // an incompatible class.
    target.mPhoto = finder.castView(view, R.id.iv_photo, "field 'mPhoto'");
    view = finder.findRequiredView(source, R.id.tv_grade, "field 'mGrade'");
    target.mGrade = finder.castView(view, R.id.tv_grade, "field 'mGrade'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'mWorkState'");
    target.mWorkState = finder.castView(view, R.id.tv_state, "field 'mWorkState'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mName'");
    target.mName = finder.castView(view, R.id.tv_name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'mLocation'");
    target.mLocation = finder.castView(view, R.id.tv_location, "field 'mLocation'");
    view = finder.findRequiredView(source, R.id.tv_years, "field 'mYears'");
    target.mYears = finder.castView(view, R.id.tv_years, "field 'mYears'");
    view = finder.findRequiredView(source, R.id.tv_degree, "field 'mDegree'");
    target.mDegree = finder.castView(view, R.id.tv_degree, "field 'mDegree'");
    view = finder.findRequiredView(source, R.id.ll_intention, "field 'mLlIntention'");
    target.mLlIntention = finder.castView(view, R.id.ll_intention, "field 'mLlIntention'");
    view = finder.findRequiredView(source, R.id.ll_edu_back_item, "field 'mLlEdu'");
    target.mLlEdu = finder.castView(view, R.id.ll_edu_back_item, "field 'mLlEdu'");
    view = finder.findRequiredView(source, R.id.ll_exp_back_item, "field 'mLlExp'");
    target.mLlExp = finder.castView(view, R.id.ll_exp_back_item, "field 'mLlExp'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'mRemark'");
    target.mRemark = finder.castView(view, R.id.tv_remark, "field 'mRemark'");
    // The works container is a LinearLineWrapLayout, so the cast targets that custom class rather
    // than LinearLayout.
    view = finder.findRequiredView(source, R.id.ll_works_back_item, "field 'mLlWorks'");
    target.mLlWorks = finder.castView(view, R.id.ll_works_back_item, "field 'mLlWorks'");
    view = finder.findRequiredView(source, R.id.rl_intention, "field 'mRlIntention'");
    target.mRlIntention = finder.castView(view, R.id.rl_intention, "field 'mRlIntention'");
    view = finder.findRequiredView(source, R.id.rl_education, "field 'mRlEdu'");
    target.mRlEdu = finder.castView(view, R.id.rl_education, "field 'mRlEdu'");
    view = finder.findRequiredView(source, R.id.rl_exp, "field 'mRlExp'");
    target.mRlExp = finder.castView(view, R.id.rl_exp, "field 'mRlExp'");
    view = finder.findRequiredView(source, R.id.rl_works, "field 'mRlWorks'");
    target.mRlWorks = finder.castView(view, R.id.rl_works, "field 'mRlWorks'");
    // Optional lookup: when the layout lacks this id the button is simply skipped instead of
    // failing, hence the null description.
    view = finder.findOptionalView(source, R.id.iv_bar_back, null);
    if (view != null) {
      // DebouncingOnClickListener suppresses rapid repeated clicks before calling doClick.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          // All three buttons share the target's OnClick, which tells them apart by view id.
          target.OnClick(view);
        }
      });
    }
    view = finder.findOptionalView(source, R.id.tv_get, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.OnClick(view);
        }
      });
    }
    view = finder.findOptionalView(source, R.id.tv_stop, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.OnClick(view);
        }
      });
    }
  }

  @Override
  public void unbind(T target) {
    // Only fields are cleared; the click listeners set in bind stay attached to their views.
    target.mPhoto = null;
    target.mGrade = null;
    target.mWorkState = null;
    target.mName = null;
    target.mLocation = null;
    target.mYears = null;
    target.mDegree = null;
    target.mLlIntention = null;
    target.mLlEdu = null;
    target.mLlExp = null;
    target.mRemark = null;
    target.mLlWorks = null;
    target.mRlIntention = null;
    target.mRlEdu = null;
    target.mRlExp = null;
    target.mRlWorks = null;
  }
}
