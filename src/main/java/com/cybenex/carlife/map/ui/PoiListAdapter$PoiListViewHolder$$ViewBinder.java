/*
 * Connects the PoiListViewHolder's two text fields to the views with matching resource ids in a
 * row layout, and sets both fields back to null on unbind.
 */
package com.cybenex.carlife.map.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cybenex.carlife.R;

public class PoiListAdapter$PoiListViewHolder$$ViewBinder<T extends PoiListAdapter.PoiListViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is absent, so a layout
    // mismatch is reported immediately instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.mainTextTV, "field 'mainTextTV'");
    target.mainTextTV = finder.castView(view, R.id.mainTextTV, "field 'mainTextTV'");
    view = finder.findRequiredView(source, R.id.secondTextTV, "field 'secondTextTV'");
    target.secondTextTV = finder.castView(view, R.id.secondTextTV, "field 'secondTextTV'");
  }

  @Override public void unbind(T target) {
    target.mainTextTV = null;
    target.secondTextTV = null;
  }
}
