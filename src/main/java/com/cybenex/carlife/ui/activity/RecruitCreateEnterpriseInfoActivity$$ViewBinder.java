/*
 * Looks up each required view in the layout source, stores it into the matching field of the
 * activity and forwards taps on the clickable views to the target's single onClick(View), which
 * switches on the view id. bind must run before the activity touches any bound field. unbind
 * clears the stored references, after which those fields are null until bind runs again. Views
 * bound only for clicks are never stored on the target.
 */
package com.cybenex.carlife.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cybenex.carlife.R;
import com.cybenex.carlife.ui.view.LinearLineWrapLayout;

public class RecruitCreateEnterpriseInfoActivity$$ViewBinder<T extends com.cybenex.carlife.ui.activity.RecruitCreateEnterpriseInfoActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Every lookup uses findRequiredView, so a layout lacking any of these ids makes binding fail at
   * once; the quoted description names the field or method in that failure message.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'tvBarTitle'");
    target.tvBarTitle = (TextView) finder.castView(view, R.id.tv_bar_title, "field 'tvBarTitle'");
    view = finder.findRequiredView(source, R.id.enterprise_name_tv, "field 'enterpriseNameTV'");
    target.enterpriseNameTV = (TextView) finder.castView(view, R.id.enterprise_name_tv, "field 'enterpriseNameTV'");
    view = finder.findRequiredView(source, R.id.enterprise_trade_tv, "field 'enterpriseTradeTV'");
    target.enterpriseTradeTV = (TextView) finder.castView(view, R.id.enterprise_trade_tv, "field 'enterpriseTradeTV'");
    view = finder.findRequiredView(source, R.id.enterprise_address_tv, "field 'enterpriseAddressTV'");
    target.enterpriseAddressTV = (TextView) finder.castView(view, R.id.enterprise_address_tv, "field 'enterpriseAddressTV'");
    view = finder.findRequiredView(source, R.id.enterprise_website_tv, "field 'enterpriseWebsiteTV'");
    target.enterpriseWebsiteTV = (TextView) finder.castView(view, R.id.enterprise_website_tv, "field 'enterpriseWebsiteTV'");
    view = finder.findRequiredView(source, R.id.enterprise_scale_tv, "field 'enterpriseScaleTV'");
    target.enterpriseScaleTV = (TextView) finder.castView(view, R.id.enterprise_scale_tv, "field 'enterpriseScaleTV'");
    // This view is both stored as a field and made clickable, so it gets a field assignment and a
    // listener from the same lookup.
    view = finder.findRequiredView(source, R.id.enterprise_introduce_tv, "field 'enterpriseIntroduceTV' and method 'onClick'");
    target.enterpriseIntroduceTV = (TextView) finder.castView(view, R.id.enterprise_introduce_tv, "field 'enterpriseIntroduceTV'");
    // DebouncingOnClickListener drops a click that arrives before an earlier click has been
    // handled on the main thread, and hands the rest to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.enterpriseAddActionRL, "field 'enterpriseAddActionRL' and method 'onClick'");
    // The field is declared as a plain View, so it is assigned without castView.
    target.enterpriseAddActionRL = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.certificateLayout, "field 'certificateLayout'");
    target.certificateLayout = (LinearLineWrapLayout) finder.castView(view, R.id.certificateLayout, "field 'certificateLayout'");
    view = finder.findRequiredView(source, R.id.enterprise_confirm_bt, "field 'enterpriseConfirmBT' and method 'onClick'");
    target.enterpriseConfirmBT = (TextView) finder.castView(view, R.id.enterprise_confirm_bt, "field 'enterpriseConfirmBT'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // From here on the views are looked up only to attach listeners; nothing is kept on the
    // target, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.iv_bar_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.common_top_bar_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.enterprise_name_rl, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.enterprise_trade_rl, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.enterprise_address_rl, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.enterprise_website_rl, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.enterprise_scale_rl, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the stored references are nulled; the click listeners stay attached to the views
   * themselves.
   */
  @Override
  public void unbind(T target) {
    target.tvBarTitle = null;
    target.enterpriseNameTV = null;
    target.enterpriseTradeTV = null;
    target.enterpriseAddressTV = null;
    target.enterpriseWebsiteTV = null;
    target.enterpriseScaleTV = null;
    target.enterpriseIntroduceTV = null;
    target.enterpriseAddActionRL = null;
    target.certificateLayout = null;
    target.enterpriseConfirmBT = null;
  }
}
