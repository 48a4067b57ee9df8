/*
 * Fills the three text views of one address row into the row holder's fields, casting each view
 * found by id, and clears them again on unbind. No click listeners are set here.
 */
package com.cybenex.carlife.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cybenex.carlife.R;

public class AddressManageActivity$AddressManagerAdapter$AddressViewHolder$$ViewBinder<T extends AddressManageActivity.AddressManagerAdapter.AddressViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so the row layout must contain all three ids.
    view = finder.findRequiredView(source, R.id.nameTV, "field 'nameTV'");
    target.nameTV = finder.castView(view, R.id.nameTV, "field 'nameTV'");
    view = finder.findRequiredView(source, R.id.phoneTV, "field 'phoneTV'");
    target.phoneTV = finder.castView(view, R.id.phoneTV, "field 'phoneTV'");
    view = finder.findRequiredView(source, R.id.addressTV, "field 'addressTV'");
    target.addressTV = finder.castView(view, R.id.addressTV, "field 'addressTV'");
  }

  @Override
  public void unbind(T target) {
    target.nameTV = null;
    target.phoneTV = null;
    target.addressTV = null;
  }
}
