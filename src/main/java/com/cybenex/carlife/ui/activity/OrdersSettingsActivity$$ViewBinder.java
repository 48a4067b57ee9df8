/*
 * Wires the activity's views and back button: bind looks up the title text, the list and the
 * no-network panel by id and stores them in the activity's fields, failing if any of them is
 * absent. It then attaches a debounced click listener to the back button that forwards to the
 * activity's OnClick. unbind clears the three view fields so the activity stops holding them.
 */
package com.cybenex.carlife.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cybenex.carlife.R;

public class OrdersSettingsActivity$$ViewBinder<T extends OrdersSettingsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'mBarTitler'");
    target.mBarTitler = finder.castView(view, R.id.tv_bar_title, "field 'mBarTitler'");
    view = finder.findRequiredView(source, R.id.rv_orders_settings, "field 'mRcv'");
    target.mRcv = finder.castView(view, R.id.rv_orders_settings, "field 'mRcv'");
    view = finder.findRequiredView(source, R.id.rl_no_network, "field 'mNoNet'");
    target.mNoNet = finder.castView(view, R.id.rl_no_network, "field 'mNoNet'");
    // The back button is looked up as optional, so a layout without it gets no click handler
    // instead of failing.
    view = finder.findOptionalView(source, R.id.iv_bar_back, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    }
  }

  @Override public void unbind(T target) {
    target.mBarTitler = null;
    target.mRcv = null;
    target.mNoNet = null;
  }
}
