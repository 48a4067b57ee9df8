/*
 * Binds the views of RealNameAuthenticationActivity's layout to its fields and sends their clicks
 * to its single onClick method, then clears those fields again on unbind. bind looks up each view
 * by id in the source, casts it to the field's declared type and, for clickable views, installs a
 * debouncing listener that passes the clicked view on. unbind nulls the same fourteen fields that
 * bind assigned. Every lookup is required, so bind must run after a layout containing all these
 * ids has been set.
 */
package com.cybenex.carlife.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cybenex.carlife.R;
import com.cybenex.carlife.ui.view.LinearLineWrapLayout;

/**
 * The bound type is generic so the same binder also serves any subclass of the activity, whose
 * inherited fields and onClick are reached the same way.
 */
public class RealNameAuthenticationActivity$$ViewBinder<T extends RealNameAuthenticationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener below is attached to the view found
    // just before it.
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_bar_title, "field 'tvBarTitle'");
    target.tvBarTitle = (TextView) finder.castView(view, R.id.tv_bar_title, "field 'tvBarTitle'");
    view = (View) finder.findRequiredView(source, R.id.realNameET, "field 'realNameET'");
    target.realNameET = (EditText) finder.castView(view, R.id.realNameET, "field 'realNameET'");
    view = (View) finder.findRequiredView(source, R.id.realIdNoET, "field 'realIdNoET'");
    target.realIdNoET = (EditText) finder.castView(view, R.id.realIdNoET, "field 'realIdNoET'");
    // These views are both a field and a click target, so the view that was cast and stored is the
    // one given the listener.
    view = (View) finder.findRequiredView(source, R.id.frontAddImgIV, "field 'frontAddImgIV' and method 'onClick'");
    target.frontAddImgIV = (ImageView) finder.castView(view, R.id.frontAddImgIV, "field 'frontAddImgIV'");
    // ButterKnife's debouncing listener drops rapid repeat clicks before doClick runs; the view is
    // passed through so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // Every listener in this method calls the same onClick, so adding a clickable id here also
        // needs a matching case there.
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.frontDelImgIV, "field 'frontDelImgIV' and method 'onClick'");
    target.frontDelImgIV = (ImageView) finder.castView(view, R.id.frontDelImgIV, "field 'frontDelImgIV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.behindAddImgIV, "field 'behindAddImgIV' and method 'onClick'");
    target.behindAddImgIV = (ImageView) finder.castView(view, R.id.behindAddImgIV, "field 'behindAddImgIV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.behindDelImgIV, "field 'behindDelImgIV' and method 'onClick'");
    target.behindDelImgIV = (ImageView) finder.castView(view, R.id.behindDelImgIV, "field 'behindDelImgIV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.bareheadedAddImgIV, "field 'bareheadedAddImgIV' and method 'onClick'");
    target.bareheadedAddImgIV = (ImageView) finder.castView(view, R.id.bareheadedAddImgIV, "field 'bareheadedAddImgIV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.bareheadedDelImgIV, "field 'bareheadedDelImgIV' and method 'onClick'");
    target.bareheadedDelImgIV = (ImageView) finder.castView(view, R.id.bareheadedDelImgIV, "field 'bareheadedDelImgIV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.typeOfWorkTV, "field 'typeOfWorkTV' and method 'onClick'");
    target.typeOfWorkTV = (TextView) finder.castView(view, R.id.typeOfWorkTV, "field 'typeOfWorkTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.workPositionTV, "field 'workPositionTV' and method 'onClick'");
    target.workPositionTV = (TextView) finder.castView(view, R.id.workPositionTV, "field 'workPositionTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.workYearsET, "field 'workYearsET'");
    target.workYearsET = (EditText) finder.castView(view, R.id.workYearsET, "field 'workYearsET'");
    view = (View) finder.findRequiredView(source, R.id.certificateLayout, "field 'certificateLayout'");
    target.certificateLayout = (LinearLineWrapLayout) finder.castView(view, R.id.certificateLayout, "field 'certificateLayout'");
    view = (View) finder.findRequiredView(source, R.id.commitBtTV, "field 'commitBtTV' and method 'onClick'");
    target.commitBtTV = (TextView) finder.castView(view, R.id.commitBtTV, "field 'commitBtTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The next five ids are click-only: they get a listener but no field, which is why unbind has
    // nothing to clear for them.
    view = (View) finder.findRequiredView(source, R.id.iv_bar_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.exampleBt, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.typeOfWorkIV, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.workPositionIV, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.certificateAddActionIV, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvBarTitle = null;
    target.realNameET = null;
    target.realIdNoET = null;
    target.frontAddImgIV = null;
    target.frontDelImgIV = null;
    target.behindAddImgIV = null;
    target.behindDelImgIV = null;
    target.bareheadedAddImgIV = null;
    target.bareheadedDelImgIV = null;
    target.typeOfWorkTV = null;
    target.workPositionTV = null;
    target.workYearsET = null;
    target.certificateLayout = null;
    target.commitBtTV = null;
  }
}
