/*
 * Finds a list row's text view by id and stores it in the holder's itemName field, and unbind sets
 * that field back to null.
 */
package com.cybenex.carlife.ui.activity;

import android.view.View;

import com.cybenex.carlife.R;

public class OrdersInputAndSelectActivity$SelectAdapter$RealAuthWorkTypeViewHolder$$ViewBinder<T extends com.cybenex.carlife.ui.activity.OrdersInputAndSelectActivity.SelectAdapter.RealAuthWorkTypeViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The row layout must contain this id, or the lookup throws with the quoted field name.
    view = finder.findRequiredView(source, R.id.itemName, "field 'itemName'");
    target.itemName = finder.castView(view, R.id.itemName, "field 'itemName'");
  }

  @Override public void unbind(T target) {
    target.itemName = null;
  }
}
