/*
 * Binds the send-order screen's views to the activity's fields and routes their clicks to the
 * activity's single onClick handler. bind runs after the parent binder has filled the base-class
 * fields. It looks up each view by id, casts it to the field's declared type where a field exists,
 * and attaches a click listener where a click is wanted. unbind clears the same fields so the
 * activity no longer holds the view tree.
 */
package com.cybenex.carlife.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cybenex.carlife.R;
import com.cybenex.carlife.ui.view.LinearLineWrapLayout;

/**
 * The type parameter lets the same binder fill any subclass of OrdersSendMetalPlateActivity, while
 * the parent binder handles the OrdersSendBaseActivity fields.
 */
public class OrdersSendMetalPlateActivity$$ViewBinder<T extends com.cybenex.carlife.ui.activity.OrdersSendMetalPlateActivity> extends com.cybenex.carlife.ui.activity.OrdersSendBaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Runs first so the base-class fields are set before this class adds its own bindings.
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with an error that quotes the description string when the id is
    // missing from the layout, so every id listed here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'tv_bar_title'");
    target.tv_bar_title = finder.castView(view, R.id.tv_bar_title, "field 'tv_bar_title'");
    view = finder.findRequiredView(source, R.id.order_car_type_tv, "field 'order_car_type_tv'");
    target.order_car_type_tv = finder.castView(view, R.id.order_car_type_tv, "field 'order_car_type_tv'");
    view = finder.findRequiredView(source, R.id.order_car_year_tv, "field 'order_car_year_tv'");
    target.order_car_year_tv = finder.castView(view, R.id.order_car_year_tv, "field 'order_car_year_tv'");
    view = finder.findRequiredView(source, R.id.order_damaged_part_tv, "field 'order_damaged_part_tv'");
    target.order_damaged_part_tv = finder.castView(view, R.id.order_damaged_part_tv, "field 'order_damaged_part_tv'");
    view = finder.findRequiredView(source, R.id.order_damaged_area_tv, "field 'order_damaged_area_tv'");
    target.order_damaged_area_tv = finder.castView(view, R.id.order_damaged_area_tv, "field 'order_damaged_area_tv'");
    view = finder.findRequiredView(source, R.id.order_damaged_level_tv, "field 'order_damaged_level_tv'");
    target.order_damaged_level_tv = finder.castView(view, R.id.order_damaged_level_tv, "field 'order_damaged_level_tv'");
    // This row is both a field, kept as a plain View so it needs no cast, and a click target,
    // because init hides it for one order type.
    view = finder.findRequiredView(source, R.id.order_damaged_area_rl, "field 'order_damaged_area_rl' and method 'onClick'");
    target.order_damaged_area_rl = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled,
    // then forwards the view to target.onClick, which branches on the view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.order_service_date_tv, "field 'order_service_date_tv'");
    target.order_service_date_tv = finder.castView(view, R.id.order_service_date_tv, "field 'order_service_date_tv'");
    view = finder.findRequiredView(source, R.id.order_price_tv, "field 'order_price_tv'");
    target.order_price_tv = finder.castView(view, R.id.order_price_tv, "field 'order_price_tv'");
    view = finder.findRequiredView(source, R.id.oilyCB, "field 'oilyCB'");
    target.oilyCB = finder.castView(view, R.id.oilyCB, "field 'oilyCB'");
    view = finder.findRequiredView(source, R.id.waterCB, "field 'waterCB'");
    target.waterCB = finder.castView(view, R.id.waterCB, "field 'waterCB'");
    view = finder.findRequiredView(source, R.id.newCB, "field 'newCB'");
    target.newCB = finder.castView(view, R.id.newCB, "field 'newCB'");
    view = finder.findRequiredView(source, R.id.oldCB, "field 'oldCB'");
    target.oldCB = finder.castView(view, R.id.oldCB, "field 'oldCB'");
    // The description text view is also clickable, so it is both stored and wired.
    view = finder.findRequiredView(source, R.id.order_desc_tv, "field 'order_desc_tv' and method 'onClick'");
    target.order_desc_tv = finder.castView(view, R.id.order_desc_tv, "field 'order_desc_tv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.enterpriseAddActionRL, "field 'enterpriseAddActionRL' and method 'onClick'");
    target.enterpriseAddActionRL = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.certificateLayout, "field 'certificateLayout'");
    target.certificateLayout = finder.castView(view, R.id.certificateLayout, "field 'certificateLayout'");
    // The back arrow has no field; it only forwards clicks to onClick, which opens the exit
    // confirmation.
    view = finder.findRequiredView(source, R.id.iv_bar_back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.order_car_type_rl, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.order_car_year_rl, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.order_damaged_part_rl, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.order_damaged_level_rl, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.order_service_date_rl, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.order_price_rl, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.order_confirm_bt, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The four checkbox rows are only click targets; onClick toggles the matching checkbox, which
    // fires its change listener.
    view = finder.findRequiredView(source, R.id.oilyCBRl, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.waterCBRl, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.newCBRl, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.oldCBRl, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Lets the parent clear its own fields before this class nulls the ones it set, in the same set
   * that bind assigned.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling each bound field drops the activity's references to the views. The views themselves
    // keep their click listeners.
    target.tv_bar_title = null;
    target.order_car_type_tv = null;
    target.order_car_year_tv = null;
    target.order_damaged_part_tv = null;
    target.order_damaged_area_tv = null;
    target.order_damaged_level_tv = null;
    target.order_damaged_area_rl = null;
    target.order_service_date_tv = null;
    target.order_price_tv = null;
    target.oilyCB = null;
    target.waterCB = null;
    target.newCB = null;
    target.oldCB = null;
    target.order_desc_tv = null;
    target.enterpriseAddActionRL = null;
    target.certificateLayout = null;
  }
}
