/*
 * Binds EnterpriseInfoScanActivity's view fields and click handling to its layout through
 * ButterKnife's ViewBinder interface. bind looks up each required view by id from source through
 * the Finder, casts it to the field's declared type and stores it on target. It then attaches
 * debounced listeners to the back and modify buttons, and both listeners route to target.onClick.
 * unbind clears the same eleven fields, so bind must run before the fields are used and unbind
 * only after the views are no longer needed.
 */
package com.cybenex.carlife.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cybenex.carlife.R;

public class EnterpriseInfoScanActivity$$ViewBinder<T extends EnterpriseInfoScanActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The description string passed with each id names the field or method that needs the view, so a
   * failed lookup can report which binding was missing; findRequiredView fails instead of
   * returning null when the id is absent.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatarIV, "field 'avatarIV'");
    target.avatarIV = finder.castView(view, R.id.avatarIV, "field 'avatarIV'");
    view = finder.findRequiredView(source, R.id.nameTV, "field 'nameTV'");
    target.nameTV = finder.castView(view, R.id.nameTV, "field 'nameTV'");
    view = finder.findRequiredView(source, R.id.scaleTV, "field 'scaleTV'");
    target.scaleTV = finder.castView(view, R.id.scaleTV, "field 'scaleTV'");
    view = finder.findRequiredView(source, R.id.tradeTV, "field 'tradeTV'");
    target.tradeTV = finder.castView(view, R.id.tradeTV, "field 'tradeTV'");
    view = finder.findRequiredView(source, R.id.enterpriseNameTV, "field 'enterpriseNameTV'");
    target.enterpriseNameTV = finder.castView(view, R.id.enterpriseNameTV, "field 'enterpriseNameTV'");
    view = finder.findRequiredView(source, R.id.addressTV, "field 'addressTV'");
    target.addressTV = finder.castView(view, R.id.addressTV, "field 'addressTV'");
    view = finder.findRequiredView(source, R.id.websiteTV, "field 'websiteTV'");
    target.websiteTV = finder.castView(view, R.id.websiteTV, "field 'websiteTV'");
    view = finder.findRequiredView(source, R.id.websiteLayout, "field 'websiteLayout'");
    // websiteLayout and bottomBtLayout are declared as plain View, so the found view is stored
    // without a cast.
    target.websiteLayout = view;
    view = finder.findRequiredView(source, R.id.companyIntroduceTV, "field 'companyIntroduceTV'");
    target.companyIntroduceTV = finder.castView(view, R.id.companyIntroduceTV, "field 'companyIntroduceTV'");
    view = finder.findRequiredView(source, R.id.companyImageLayout, "field 'companyImageLayout'");
    target.companyImageLayout = finder.castView(view, R.id.companyImageLayout, "field 'companyImageLayout'");
    view = finder.findRequiredView(source, R.id.bottomBtLayout, "field 'bottomBtLayout'");
    target.bottomBtLayout = view;
    view = finder.findRequiredView(source, R.id.iv_bar_back, "method 'onClick'");
    // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap on
    // back or modify reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.modifyBt, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are nulled; the click listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.avatarIV = null;
    target.nameTV = null;
    target.scaleTV = null;
    target.tradeTV = null;
    target.enterpriseNameTV = null;
    target.addressTV = null;
    target.websiteTV = null;
    target.websiteLayout = null;
    target.companyIntroduceTV = null;
    target.companyImageLayout = null;
    target.bottomBtLayout = null;
  }
}
