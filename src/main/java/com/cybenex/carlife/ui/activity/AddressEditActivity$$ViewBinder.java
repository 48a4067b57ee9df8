/*
 * Wires AddressEditActivity's layout into its fields and click handler. bind looks up each
 * required view by id in source, casts it into the matching field of target, and routes clicks
 * from six views to the single target.onClick. unbind clears only the field references, so bind
 * must run after the layout exists and before any bound field is read.
 */
package com.cybenex.carlife.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cybenex.carlife.R;

public class AddressEditActivity$$ViewBinder<T extends AddressEditActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup fails with the given description if the id is missing from source, so every listed
   * view must exist in the layout. tv_bar_right and areaLayout get both a field and a listener,
   * while the back, name, phone and save views get only a listener.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'tv_bar_title'");
    target.tv_bar_title = finder.castView(view, R.id.tv_bar_title, "field 'tv_bar_title'");
    view = finder.findRequiredView(source, R.id.tv_bar_right, "field 'tv_bar_right' and method 'onClick'");
    target.tv_bar_right = finder.castView(view, R.id.tv_bar_right, "field 'tv_bar_right'");
    // DebouncingOnClickListener filters rapid repeat clicks before they reach target.onClick, on
    // top of the activity's own isFastDoubleClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.nameTV, "field 'nameTV'");
    target.nameTV = finder.castView(view, R.id.nameTV, "field 'nameTV'");
    view = finder.findRequiredView(source, R.id.phoneTV, "field 'phoneTV'");
    target.phoneTV = finder.castView(view, R.id.phoneTV, "field 'phoneTV'");
    view = finder.findRequiredView(source, R.id.areaLayout, "field 'areaLayout' and method 'onClick'");
    // No cast is needed here because the areaLayout field is typed as plain View.
    target.areaLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.areaTV, "field 'areaTV'");
    target.areaTV = finder.castView(view, R.id.areaTV, "field 'areaTV'");
    view = finder.findRequiredView(source, R.id.streetET, "field 'streetET'");
    target.streetET = finder.castView(view, R.id.streetET, "field 'streetET'");
    // This view is bound only for its click, so no field on target holds it.
    view = finder.findRequiredView(source, R.id.iv_bar_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.nameLayout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.phoneLayout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.saveBt, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * The click listeners set in bind stay attached to their views; only the seven field references
   * are cleared.
   */
  @Override public void unbind(T target) {
    target.tv_bar_title = null;
    target.tv_bar_right = null;
    target.nameTV = null;
    target.phoneTV = null;
    target.areaLayout = null;
    target.areaTV = null;
    target.streetET = null;
  }
}
