/*
 * Wires the activity's views to its fields and sends six clickable views to its single onClick
 * handler. bind looks up each view in source by id, casts the text views into their matching
 * fields, and attaches a debouncing listener to each click target that forwards the tapped view.
 * Every lookup is required, so ButterKnife throws, quoting the given description, if the layout
 * lacks any of the eleven ids. unbind clears only the five text fields; the click listeners stay
 * attached to their views.
 */
package com.cybenex.carlife.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cybenex.carlife.R;

public class OrdersCompanyInfoActivity$$ViewBinder<T extends com.cybenex.carlife.ui.activity.OrdersCompanyInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each value only matters until the next
    // findRequiredView call replaces it.
    View view;
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'tv_bar_title'");
    target.tv_bar_title = finder.castView(view, R.id.tv_bar_title, "field 'tv_bar_title'");
    view = finder.findRequiredView(source, R.id.enterprise_name_tv, "field 'enterprise_name_tv'");
    target.enterprise_name_tv = finder.castView(view, R.id.enterprise_name_tv, "field 'enterprise_name_tv'");
    view = finder.findRequiredView(source, R.id.enterprise_address_tv, "field 'enterprise_address_tv'");
    target.enterprise_address_tv = finder.castView(view, R.id.enterprise_address_tv, "field 'enterprise_address_tv'");
    view = finder.findRequiredView(source, R.id.enterprise_contact_tv, "field 'enterprise_contact_tv'");
    target.enterprise_contact_tv = finder.castView(view, R.id.enterprise_contact_tv, "field 'enterprise_contact_tv'");
    view = finder.findRequiredView(source, R.id.enterprise_phone_tv, "field 'enterprise_phone_tv'");
    target.enterprise_phone_tv = finder.castView(view, R.id.enterprise_phone_tv, "field 'enterprise_phone_tv'");
    // All six click targets share one handler, and the View passed on as p0 is what lets onClick
    // tell them apart by id.
    view = finder.findRequiredView(source, R.id.next_bt_bt, "method 'onClick'");
    // The debouncing listener ignores further clicks that arrive while one is still being handled,
    // so a quick double tap on this button does not send two commits.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_bar_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.enterprise_name_rl, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.enterprise_address_rl, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.enterprise_contact_rl, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.enterprise_phone_rl, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The listeners are not removed here, so a later click still reaches target; only the field
    // references are dropped.
    target.tv_bar_title = null;
    target.enterprise_name_tv = null;
    target.enterprise_address_tv = null;
    target.enterprise_contact_tv = null;
    target.enterprise_phone_tv = null;
  }
}
