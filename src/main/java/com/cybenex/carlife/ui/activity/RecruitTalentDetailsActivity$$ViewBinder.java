/*
 * Connects the talent details activity's view fields to the views in its layout, and later
 * releases them. bind looks up each id through the Finder, casts the view to the field's type and
 * stores it on the target. Three views also get click listeners that forward to the activity's
 * onClick: the right bar icon, the back icon and the communication button. unbind sets every field
 * that bind filled back to null, so it only makes sense after bind has run.
 */
package com.cybenex.carlife.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cybenex.carlife.R;

/**
 * T is bounded by the activity so the fields can be written directly, which requires them to be
 * non-private and in this package.
 */
public class RecruitTalentDetailsActivity$$ViewBinder<T extends com.cybenex.carlife.ui.activity.RecruitTalentDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails at once if an id is missing from the layout, and castView fails if the
   * view does not match the field's type. The quoted text names the field or method for the error
   * message, so a layout mismatch shows up when the screen opens, not later as a null field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'tvBarTitle'");
    target.tvBarTitle = finder.castView(view, R.id.tv_bar_title, "field 'tvBarTitle'");
    // This view is both stored in mIvRight and made clickable, which is why its description names
    // both the field and the method.
    view = finder.findRequiredView(source, R.id.iv_bar_right, "field 'mIvRight' and method 'onClick'");
    target.mIvRight = finder.castView(view, R.id.iv_bar_right, "field 'mIvRight'");
    // The debouncing listener drops a click that comes too soon after the one before it. The
    // activity's onClick then runs its own double-click check on top of this.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.talentNameTV, "field 'talentNameTV'");
    target.talentNameTV = finder.castView(view, R.id.talentNameTV, "field 'talentNameTV'");
    view = finder.findRequiredView(source, R.id.avatarLayout, "field 'avatarLayout'");
    // avatarLayout, divide2, divide3 and bottomBtLayout are plain View fields, so they are
    // assigned without a cast.
    target.avatarLayout = view;
    view = finder.findRequiredView(source, R.id.phoneTV, "field 'phoneTV'");
    target.phoneTV = finder.castView(view, R.id.phoneTV, "field 'phoneTV'");
    view = finder.findRequiredView(source, R.id.isAuthentication, "field 'isAuthentication'");
    target.isAuthentication = finder.castView(view, R.id.isAuthentication, "field 'isAuthentication'");
    view = finder.findRequiredView(source, R.id.talentAvatarCIV, "field 'talentAvatarCIV'");
    target.talentAvatarCIV = finder.castView(view, R.id.talentAvatarCIV, "field 'talentAvatarCIV'");
    view = finder.findRequiredView(source, R.id.talentStatusTV, "field 'talentStatusTV'");
    target.talentStatusTV = finder.castView(view, R.id.talentStatusTV, "field 'talentStatusTV'");
    view = finder.findRequiredView(source, R.id.addressValueTV, "field 'addressValueTV'");
    target.addressValueTV = finder.castView(view, R.id.addressValueTV, "field 'addressValueTV'");
    view = finder.findRequiredView(source, R.id.experienceValueTV, "field 'experienceValueTV'");
    target.experienceValueTV = finder.castView(view, R.id.experienceValueTV, "field 'experienceValueTV'");
    view = finder.findRequiredView(source, R.id.educationValueTV, "field 'educationValueTV'");
    target.educationValueTV = finder.castView(view, R.id.educationValueTV, "field 'educationValueTV'");
    view = finder.findRequiredView(source, R.id.expectPositionTV, "field 'expectPositionTV'");
    target.expectPositionTV = finder.castView(view, R.id.expectPositionTV, "field 'expectPositionTV'");
    view = finder.findRequiredView(source, R.id.expectSalaryTV, "field 'expectSalaryTV'");
    target.expectSalaryTV = finder.castView(view, R.id.expectSalaryTV, "field 'expectSalaryTV'");
    view = finder.findRequiredView(source, R.id.personalIntroduceExpandableTV, "field 'personalIntroduceExpandableTV'");
    target.personalIntroduceExpandableTV = finder.castView(view, R.id.personalIntroduceExpandableTV, "field 'personalIntroduceExpandableTV'");
    view = finder.findRequiredView(source, R.id.workUndergoRL, "field 'workUndergoRL'");
    target.workUndergoRL = finder.castView(view, R.id.workUndergoRL, "field 'workUndergoRL'");
    view = finder.findRequiredView(source, R.id.divide2, "field 'divide2'");
    target.divide2 = view;
    view = finder.findRequiredView(source, R.id.divide3, "field 'divide3'");
    target.divide3 = view;
    view = finder.findRequiredView(source, R.id.noExperienceLabelTV, "field 'noExperienceLabelTV'");
    target.noExperienceLabelTV = finder.castView(view, R.id.noExperienceLabelTV, "field 'noExperienceLabelTV'");
    view = finder.findRequiredView(source, R.id.educationBkgRL, "field 'educationBkgRL'");
    target.educationBkgRL = finder.castView(view, R.id.educationBkgRL, "field 'educationBkgRL'");
    view = finder.findRequiredView(source, R.id.noEducationLabelTV, "field 'noEducationLabelTV'");
    target.noEducationLabelTV = finder.castView(view, R.id.noEducationLabelTV, "field 'noEducationLabelTV'");
    view = finder.findRequiredView(source, R.id.bottomBtLayout, "field 'bottomBtLayout'");
    target.bottomBtLayout = view;
    view = finder.findRequiredView(source, R.id.bottomBtIconIV, "field 'bottomBtIconIV'");
    target.bottomBtIconIV = finder.castView(view, R.id.bottomBtIconIV, "field 'bottomBtIconIV'");
    view = finder.findRequiredView(source, R.id.bottomBtTV, "field 'bottomBtTV'");
    target.bottomBtTV = finder.castView(view, R.id.bottomBtTV, "field 'bottomBtTV'");
    view = finder.findRequiredView(source, R.id.tv_favorite, "field 'mTvFavo'");
    target.mTvFavo = finder.castView(view, R.id.tv_favorite, "field 'mTvFavo'");
    view = finder.findRequiredView(source, R.id.iv_favorite, "field 'mIvFavo'");
    target.mIvFavo = finder.castView(view, R.id.iv_favorite, "field 'mIvFavo'");
    // The back icon and communicationBt have no field, only a listener, so unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.iv_bar_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.communicationBt, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay on the views. Any field read after this
   * point is null.
   */
  @Override
  public void unbind(T target) {
    target.tvBarTitle = null;
    target.mIvRight = null;
    target.talentNameTV = null;
    target.avatarLayout = null;
    target.phoneTV = null;
    target.isAuthentication = null;
    target.talentAvatarCIV = null;
    target.talentStatusTV = null;
    target.addressValueTV = null;
    target.experienceValueTV = null;
    target.educationValueTV = null;
    target.expectPositionTV = null;
    target.expectSalaryTV = null;
    target.personalIntroduceExpandableTV = null;
    target.workUndergoRL = null;
    target.divide2 = null;
    target.divide3 = null;
    target.noExperienceLabelTV = null;
    target.educationBkgRL = null;
    target.noEducationLabelTV = null;
    target.bottomBtLayout = null;
    target.bottomBtIconIV = null;
    target.bottomBtTV = null;
    target.mTvFavo = null;
    target.mIvFavo = null;
  }
}
