/*
 * Wires the activity's views and click handlers by layout id. bind looks up each required view in
 * source, casts it into the matching target field, and routes clicks on the right bar text and the
 * back icon to the same target.onClick; unbind clears those fields again.
 */
package com.cybenex.carlife.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cybenex.carlife.R;

public class BusinessKPICalculateActivity$$ViewBinder<T extends BusinessKPICalculateActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'tv_bar_title'");
    target.tv_bar_title = finder.castView(view, R.id.tv_bar_title, "field 'tv_bar_title'");
    // The description names both the field and onClick because this one view is stored in a field
    // and also gets a click listener.
    view = finder.findRequiredView(source, R.id.tv_bar_right, "field 'tv_bar_right' and method 'onClick'");
    target.tv_bar_right = finder.castView(view, R.id.tv_bar_right, "field 'tv_bar_right'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.funLabelTV, "field 'funLabelTV'");
    target.funLabelTV = finder.castView(view, R.id.funLabelTV, "field 'funLabelTV'");
    view = finder.findRequiredView(source, R.id.formLayout, "field 'formLayout'");
    target.formLayout = finder.castView(view, R.id.formLayout, "field 'formLayout'");
    view = finder.findRequiredView(source, R.id.rootLayout, "field 'rootLayout'");
    target.rootLayout = view;
    // The back icon gets only a listener and no field, so unbind has nothing to clear for it and
    // its listener stays attached.
    view = finder.findRequiredView(source, R.id.iv_bar_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tv_bar_title = null;
    target.tv_bar_right = null;
    target.funLabelTV = null;
    target.formLayout = null;
    target.rootLayout = null;
  }
}
