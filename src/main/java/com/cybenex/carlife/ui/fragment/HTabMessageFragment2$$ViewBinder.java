package com.cybenex.carlife.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cybenex.carlife.R;

public class HTabMessageFragment2$$ViewBinder<T extends HTabMessageFragment2> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_bar_back, "field 'mBack'");
    target.mBack = (ImageView) finder.castView(view, R.id.iv_bar_back, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'mTitle'");
    target.mTitle = (TextView) finder.castView(view, R.id.tv_bar_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.noticeAlertView, "field 'mVSys'");
    target.mVSys = view;
    view = finder.findRequiredView(source, R.id.orders_red_view, "field 'mVOrders'");
    target.mVOrders = view;
    view = finder.findRequiredView(source, R.id.noticeAlertLabelTV, "field 'mTvSys'");
    target.mTvSys = (TextView) finder.castView(view, R.id.noticeAlertLabelTV, "field 'mTvSys'");
    view = finder.findRequiredView(source, R.id.orders_count, "field 'mTvOrders'");
    target.mTvOrders = (TextView) finder.castView(view, R.id.orders_count, "field 'mTvOrders'");
    view = finder.findRequiredView(source, R.id.tv_no_content, "field 'mTvNo'");
    target.mTvNo = (TextView) finder.castView(view, R.id.tv_no_content, "field 'mTvNo'");
    view = finder.findRequiredView(source, R.id.rl_no_content, "field 'mRlNoContent'");
    target.mRlNoContent = (RelativeLayout) finder.castView(view, R.id.rl_no_content, "field 'mRlNoContent'");
    view = finder.findRequiredView(source, R.id.orders_msg, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.topMsgBtLayout, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mBack = null;
    target.mTitle = null;
    target.mVSys = null;
    target.mVOrders = null;
    target.mTvSys = null;
    target.mTvOrders = null;
    target.mTvNo = null;
    target.mRlNoContent = null;
  }
}
