/*
 * Connects OrdersOfferActivity's annotated fields and click handler to views found by id in the
 * given source. It gives the back button and the no-network panel one debounced listener that
 * calls target.OnClick. unbind clears only the three view fields.
 */
package com.cybenex.carlife.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cybenex.carlife.R;

public class OrdersOfferActivity$$ViewBinder<T extends com.cybenex.carlife.ui.activity.OrdersOfferActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView is used for views that must exist in the layout. The description string
    // names the field, for use in error reports.
    view = finder.findRequiredView(source, R.id.rv_orders_offer, "field 'mRvOrders'");
    target.mRvOrders = finder.castView(view, R.id.rv_orders_offer, "field 'mRvOrders'");
    view = finder.findRequiredView(source, R.id.rl_no_network, "field 'mNoNet'");
    target.mNoNet = finder.castView(view, R.id.rl_no_network, "field 'mNoNet'");
    // Tapping the no-network panel goes through the same OnClick as the back button; the activity
    // tells the two apart by view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'mBarTitle'");
    target.mBarTitle = finder.castView(view, R.id.tv_bar_title, "field 'mBarTitle'");
    // The back button is looked up as optional, so a layout without iv_bar_back gets no listener
    // and no error.
    view = finder.findOptionalView(source, R.id.iv_bar_back, null);
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.OnClick(p0);
          }
        });
    }
  }

  /**
   * Only the bound fields are nulled; listeners set on the views stay attached.
   */
  @Override public void unbind(T target) {
    target.mRvOrders = null;
    target.mNoNet = null;
    target.mBarTitle = null;
  }
}
