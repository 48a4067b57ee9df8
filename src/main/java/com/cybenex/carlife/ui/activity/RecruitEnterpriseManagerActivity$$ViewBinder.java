/*
 * Binds the ten view fields of RecruitEnterpriseManagerActivity (title, refresh layout, boss and
 * company details, counters and version label) and hooks five click targets to its onClick. Unlike
 * the chat screens' binders, every view here is looked up as required, click targets included, so
 * binding fails if the layout lacks any of them. The click listeners drop rapid repeat taps before
 * forwarding the tapped view. unbind clears the ten fields but leaves the listeners on their
 * views.
 */
package com.cybenex.carlife.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cybenex.carlife.R;

public class RecruitEnterpriseManagerActivity$$ViewBinder<T extends RecruitEnterpriseManagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the error raised when the view is missing or has
    // the wrong type.
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'tvBarTitle'");
    target.tvBarTitle = finder.castView(view, R.id.tv_bar_title, "field 'tvBarTitle'");
    view = finder.findRequiredView(source, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.bossNameTV, "field 'bossNameTV'");
    target.bossNameTV = finder.castView(view, R.id.bossNameTV, "field 'bossNameTV'");
    view = finder.findRequiredView(source, R.id.bossJobNameTV, "field 'bossJobNameTV'");
    target.bossJobNameTV = finder.castView(view, R.id.bossJobNameTV, "field 'bossJobNameTV'");
    // Cast to ImageView because the activity loads the avatar into it.
    view = finder.findRequiredView(source, R.id.enterpriseImgIV, "field 'enterpriseImgIV'");
    target.enterpriseImgIV = finder.castView(view, R.id.enterpriseImgIV, "field 'enterpriseImgIV'");
    view = finder.findRequiredView(source, R.id.isAuthTV, "field 'isAuthTV'");
    target.isAuthTV = finder.castView(view, R.id.isAuthTV, "field 'isAuthTV'");
    view = finder.findRequiredView(source, R.id.enterpriseNameTV, "field 'enterpriseNameTV'");
    target.enterpriseNameTV = finder.castView(view, R.id.enterpriseNameTV, "field 'enterpriseNameTV'");
    view = finder.findRequiredView(source, R.id.positionNumTV, "field 'positionNumTV'");
    target.positionNumTV = finder.castView(view, R.id.positionNumTV, "field 'positionNumTV'");
    view = finder.findRequiredView(source, R.id.resumeNumTV, "field 'resumeNumTV'");
    target.resumeNumTV = finder.castView(view, R.id.resumeNumTV, "field 'resumeNumTV'");
    view = finder.findRequiredView(source, R.id.versionType, "field 'versionType'");
    target.versionType = finder.castView(view, R.id.versionType, "field 'versionType'");
    // Required because the activity's onClick carries no @Nullable, so a missing back button fails
    // the bind instead of being skipped.
    view = finder.findRequiredView(source, R.id.iv_bar_back, "method 'onClick'");
    // All five listeners share target.onClick, which tells the buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.enterpriseInfoManagerRL, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.positionManagerRL, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.resumeCollectRL, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // This row leads to the app-mode switch request in the activity.
    view = finder.findRequiredView(source, R.id.switchFunRL, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the same ten fields assigned in bind, in the same order; the listeners are not removed.
   */
  @Override public void unbind(T target) {
    target.tvBarTitle = null;
    target.mSwipeRefreshLayout = null;
    target.bossNameTV = null;
    target.bossJobNameTV = null;
    target.enterpriseImgIV = null;
    target.isAuthTV = null;
    target.enterpriseNameTV = null;
    target.positionNumTV = null;
    target.resumeNumTV = null;
    target.versionType = null;
  }
}
