/*
 * Binds the fixed-price views of an OrdersSendBaseActivity by resource id. Three are stored as
 * plain views and the checkbox is cast to CheckBox; unbind clears all four fields.
 */
package com.cybenex.carlife.ui.activity;

import android.view.View;
import android.widget.CheckBox;

import butterknife.ButterKnife;

import com.cybenex.carlife.R;

// Generated code from Butter Knife. Do not modify!
public class OrdersSendBaseActivity$$ViewBinder<T extends OrdersSendBaseActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout without one of these ids fails during bind instead of
   * leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fixedPriceDivide, "field 'fixedPriceDivide'");
    target.fixedPriceDivide = view;
    view = finder.findRequiredView(source, R.id.fixedPriceLayout, "field 'fixedPriceLayout'");
    target.fixedPriceLayout = view;
    view = finder.findRequiredView(source, R.id.fixedPriceLabel, "field 'fixedPriceLabel'");
    target.fixedPriceLabel = view;
    view = finder.findRequiredView(source, R.id.fixedPriceCB, "field 'fixedPriceCB'");
    target.fixedPriceCB = finder.castView(view, R.id.fixedPriceCB, "field 'fixedPriceCB'");
  }

  @Override public void unbind(T target) {
    target.fixedPriceDivide = null;
    target.fixedPriceLayout = null;
    target.fixedPriceLabel = null;
    target.fixedPriceCB = null;
  }
}
