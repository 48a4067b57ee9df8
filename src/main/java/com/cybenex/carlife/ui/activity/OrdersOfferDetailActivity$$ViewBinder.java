/*
 * Connects OrdersOfferDetailActivity's @Bind view fields and its single OnClick method to the
 * inflated layout through ButterKnife's Finder. bind looks up each required id, casts it into the
 * matching field, and for clickable ids installs a DebouncingOnClickListener that forwards to
 * target.OnClick. Ids that a layout may lack are looked up optionally and wired only when found.
 * unbind later clears the view fields.
 */
package com.cybenex.carlife.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cybenex.carlife.R;

/**
 * T is bounded by the activity so the binder can assign its package-private fields directly.
 */
public class OrdersOfferDetailActivity$$ViewBinder<T extends com.cybenex.carlife.ui.activity.OrdersOfferDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup makes bind throw, naming the field given here, if the id is absent, so the
    // layout must contain all eight field ids.
    view = finder.findRequiredView(source, R.id.rv_orders_offer_details, "field 'mRvOrders'");
    target.mRvOrders = finder.castView(view, R.id.rv_orders_offer_details, "field 'mRvOrders'");
    view = finder.findRequiredView(source, R.id.rl_no_network, "field 'mNoNet'");
    target.mNoNet = finder.castView(view, R.id.rl_no_network, "field 'mNoNet'");
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'mBarTitle'");
    target.mBarTitle = finder.castView(view, R.id.tv_bar_title, "field 'mBarTitle'");
    view = finder.findRequiredView(source, R.id.tv_select, "field 'mSelect'");
    target.mSelect = finder.castView(view, R.id.tv_select, "field 'mSelect'");
    // The listener goes on the view just stored in mSelect; the shared view variable is reassigned
    // by the next lookup, so each setOnClickListener has to follow its own find. Every click route
    // ends in the same OnClick method, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bar, "field 'mBar'");
    target.mBar = finder.castView(view, R.id.bar, "field 'mBar'");
    view = finder.findRequiredView(source, R.id.iv_more, "field 'mRight'");
    target.mRight = finder.castView(view, R.id.iv_more, "field 'mRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.iv_back, "field 'mBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'mLlBottom'");
    target.mLlBottom = finder.castView(view, R.id.ll_bottom, "field 'mLlBottom'");
    // These four ids have no field; if the layout lacks one, findOptionalView returns null, no
    // listener is set, and OnClick never receives that id.
    view = finder.findOptionalView(source, R.id.iv_bar_back, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    }
    view = finder.findOptionalView(source, R.id.iv_bar_right, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    }
    view = finder.findOptionalView(source, R.id.share_bt_layout, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    }
    view = finder.findOptionalView(source, R.id.iv_call, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    }
  }

  @Override
  public void unbind(T target) {
    // Only the view fields are cleared; listeners attached in bind stay on the views and still
    // reference the target.
    target.mRvOrders = null;
    target.mNoNet = null;
    target.mBarTitle = null;
    target.mSelect = null;
    target.mBar = null;
    target.mRight = null;
    target.mBack = null;
    target.mLlBottom = null;
  }

}
