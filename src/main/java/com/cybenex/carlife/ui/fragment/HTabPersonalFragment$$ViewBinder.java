/*
 * Wires the personal-tab fragment to its inflated layout through ButterKnife's ViewBinder
 * contract. bind looks up every required view in the source by resource id, casts it to the type
 * of the matching field on the target and assigns it. It then gives each clickable view a
 * debouncing click listener that forwards to the target's single onClick(View), which branches on
 * the view id. unbind only nulls the view fields again, so the fragment must not touch them
 * between unbind and the next bind. Any id missing from the source makes bind fail before the
 * remaining views are wired.
 */
package com.cybenex.carlife.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cybenex.carlife.R;
import com.cybenex.carlife.ui.view.PersonalCircleImageView;

public class HTabPersonalFragment$$ViewBinder<T extends HTabPersonalFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Views are resolved in a fixed order, and the one local view is reused for each lookup. The
   * string passed with each lookup only names the binding in the error raised when the id cannot
   * be found.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatarIV, "field 'avatarIV'");
    // castView converts the found View to the declared field type, here PersonalCircleImageView,
    // so a layout element of another type fails at bind time rather than later inside the
    // fragment.
    target.avatarIV = finder.castView(view, R.id.avatarIV, "field 'avatarIV'");
    view = finder.findRequiredView(source, R.id.isAuthentication, "field 'isAuthentication'");
    target.isAuthentication = finder.castView(view, R.id.isAuthentication, "field 'isAuthentication'");
    view = finder.findRequiredView(source, R.id.workTypeLabel, "field 'workTypeLabel'");
    target.workTypeLabel = finder.castView(view, R.id.workTypeLabel, "field 'workTypeLabel'");
    view = finder.findRequiredView(source, R.id.workExpressionLabel, "field 'workExpressionLabel'");
    target.workExpressionLabel = finder.castView(view, R.id.workExpressionLabel, "field 'workExpressionLabel'");
    view = finder.findRequiredView(source, R.id.userNameAndLabelTV, "field 'userNameAndLabelTV'");
    target.userNameAndLabelTV = finder.castView(view, R.id.userNameAndLabelTV, "field 'userNameAndLabelTV'");
    view = finder.findRequiredView(source, R.id.noLoginNameTV, "field 'noLoginNameTV'");
    target.noLoginNameTV = finder.castView(view, R.id.noLoginNameTV, "field 'noLoginNameTV'");
    // Fields declared as plain View, like this one, topDataLayout and noLoginLayout, need no cast
    // and are assigned directly.
    view = finder.findRequiredView(source, R.id.examDataLayout, "field 'examDataLayout'");
    target.examDataLayout = view;
    // examBtLayout is the only view that is both stored as a field and used as a click target, so
    // it is assigned here and given a listener just below.
    view = finder.findRequiredView(source, R.id.examBtLayout, "field 'examBtLayout' and method 'onClick'");
    target.examBtLayout = view;
    // DebouncingOnClickListener drops a click that follows another too closely before doClick
    // runs; the fragment's onClick then applies its own fast-double-click check as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.examTotalPeopleTV, "field 'examTotalPeopleTV'");
    target.examTotalPeopleTV = finder.castView(view, R.id.examTotalPeopleTV, "field 'examTotalPeopleTV'");
    view = finder.findRequiredView(source, R.id.examTotalPeopleLabel, "field 'examTotalPeopleLabel'");
    target.examTotalPeopleLabel = finder.castView(view, R.id.examTotalPeopleLabel, "field 'examTotalPeopleLabel'");
    view = finder.findRequiredView(source, R.id.examRankTV, "field 'examRankTV'");
    target.examRankTV = finder.castView(view, R.id.examRankTV, "field 'examRankTV'");
    view = finder.findRequiredView(source, R.id.examLevelTV, "field 'examLevelTV'");
    target.examLevelTV = finder.castView(view, R.id.examLevelTV, "field 'examLevelTV'");
    view = finder.findRequiredView(source, R.id.examBeatPercentTV, "field 'examBeatPercentTV'");
    target.examBeatPercentTV = finder.castView(view, R.id.examBeatPercentTV, "field 'examBeatPercentTV'");
    view = finder.findRequiredView(source, R.id.examBtIV, "field 'examBtIV'");
    target.examBtIV = finder.castView(view, R.id.examBtIV, "field 'examBtIV'");
    view = finder.findRequiredView(source, R.id.topDataLayout, "field 'topDataLayout'");
    target.topDataLayout = view;
    view = finder.findRequiredView(source, R.id.noLoginLayout, "field 'noLoginLayout'");
    target.noLoginLayout = view;
    view = finder.findRequiredView(source, R.id.realNameAuthLabelIV, "field 'realNameAuthLabelIV'");
    target.realNameAuthLabelIV = finder.castView(view, R.id.realNameAuthLabelIV, "field 'realNameAuthLabelIV'");
    view = finder.findRequiredView(source, R.id.redPacketLabelIV, "field 'redPacketLabelIV'");
    target.redPacketLabelIV = finder.castView(view, R.id.redPacketLabelIV, "field 'redPacketLabelIV'");
    view = finder.findRequiredView(source, R.id.myNeedPayOrderLabel, "field 'myNeedPayOrderLabel'");
    target.myNeedPayOrderLabel = finder.castView(view, R.id.myNeedPayOrderLabel, "field 'myNeedPayOrderLabel'");
    view = finder.findRequiredView(source, R.id.myTopicLabel, "field 'myTopicLabel'");
    target.myTopicLabel = finder.castView(view, R.id.myTopicLabel, "field 'myTopicLabel'");
    // The layout id and the field name differ here: the view with id accountIv is stored in
    // mIvAccount, so a search by one name does not find the other.
    view = finder.findRequiredView(source, R.id.accountIv, "field 'mIvAccount'");
    target.mIvAccount = finder.castView(view, R.id.accountIv, "field 'mIvAccount'");
    view = finder.findRequiredView(source, R.id.personalScrollLayout, "field 'personalScrollLayout'");
    target.personalScrollLayout = finder.castView(view, R.id.personalScrollLayout, "field 'personalScrollLayout'");
    view = finder.findRequiredView(source, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    // From here on, views are bound only for clicks and never stored on the target, so unbind has
    // nothing to clear for them and their listeners stay on the views.
    view = finder.findRequiredView(source, R.id.settingBT, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // Of these click-only views, settingBT, loginBT and playHisLayout are handled by the fragment
    // even without a login token; every other id sends a logged-out user to the login screen.
    view = finder.findRequiredView(source, R.id.loginBT, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.avatarLayout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.realNameAuthLayout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.walletLayout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.collectLayout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.redPacketLayout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.playHisLayout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.examResultLayout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.orderCreditBt, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.myReceiveOrderLayout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mySendOrderLayout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.myNeedPayOrderLayout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.myTopicBtLayout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.myResumeBtLayout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.myCompanyInfoBtLayout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.myPositionManagerBtLayout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recruitShieldCompanyBt, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // Every listener in this method calls the same target.onClick, so a clickable id not handled
    // in the fragment's switch does nothing for a logged-in user.
    view = finder.findRequiredView(source, R.id.tv_service, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the listeners set in bind remain on the views and keep
   * the target reachable through their captured reference until the views themselves are released.
   */
  @Override public void unbind(T target) {
    target.avatarIV = null;
    target.isAuthentication = null;
    target.workTypeLabel = null;
    target.workExpressionLabel = null;
    target.userNameAndLabelTV = null;
    target.noLoginNameTV = null;
    target.examDataLayout = null;
    target.examBtLayout = null;
    target.examTotalPeopleTV = null;
    target.examTotalPeopleLabel = null;
    target.examRankTV = null;
    target.examLevelTV = null;
    target.examBeatPercentTV = null;
    target.examBtIV = null;
    target.topDataLayout = null;
    target.noLoginLayout = null;
    target.realNameAuthLabelIV = null;
    target.redPacketLabelIV = null;
    target.myNeedPayOrderLabel = null;
    target.myTopicLabel = null;
    target.mIvAccount = null;
    target.personalScrollLayout = null;
    target.mSwipeRefreshLayout = null;
  }
}
