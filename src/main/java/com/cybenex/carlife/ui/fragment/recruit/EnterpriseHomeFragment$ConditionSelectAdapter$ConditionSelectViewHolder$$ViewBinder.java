/*
 * Fills the itemName TextView of one filter-list row from the row's root view, and clears it again
 * in unbind.
 */
package com.cybenex.carlife.ui.fragment.recruit;

import android.view.View;

import butterknife.ButterKnife;

import com.cybenex.carlife.R;

public class EnterpriseHomeFragment$ConditionSelectAdapter$ConditionSelectViewHolder$$ViewBinder<T extends com.cybenex.carlife.ui.fragment.recruit.EnterpriseHomeFragment.ConditionSelectAdapter.ConditionSelectViewHolder> implements ButterKnife.ViewBinder<T> {
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A row layout without itemName fails here rather than crashing later in bindItemData.
    View view = finder.findRequiredView(source, R.id.itemName, "field 'itemName'");
    target.itemName = finder.castView(view, R.id.itemName, "field 'itemName'");
  }

  public void unbind(T target) {
    target.itemName = null;
  }
}
