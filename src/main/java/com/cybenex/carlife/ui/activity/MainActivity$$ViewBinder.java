/*
 * Binds MainActivity's views and click handlers to an activity instance. bind() looks up each view
 * by id, stores four of them in the target's fields and routes clicks on seven views to
 * target.onClick; unbind() clears only those four fields.
 */
package com.cybenex.carlife.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TabHost;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cybenex.carlife.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a missing id fails here instead of leaving a null field; the
   * quoted text only names the field or method in that failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, android.R.id.tabhost, "field 'tabHost'");
    target.tabHost = finder.castView(view, android.R.id.tabhost, "field 'tabHost'");
    view = finder.findRequiredView(source, R.id.contentViewPager, "field 'contentViewPager'");
    target.contentViewPager = finder.castView(view, R.id.contentViewPager, "field 'contentViewPager'");
    view = finder.findRequiredView(source, R.id.popBgView, "field 'popBgView' and method 'onClick'");
    target.popBgView = view;
    // DebouncingOnClickListener filters rapid repeat taps before calling doClick, and onClick then
    // runs its own fast-double-click check as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.popMenuLayout, "field 'popMenuLayout' and method 'onClick'");
    target.popMenuLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining five views get a click handler but are not kept in a field, so unbind has
    // nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.centerMenuLayout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.orderItemLayout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.positionItemLayout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.topicItemLayout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.closeMenuIV, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners stay attached to their views and still refer
   * to the target.
   */
  @Override public void unbind(T target) {
    target.tabHost = null;
    target.contentViewPager = null;
    target.popBgView = null;
    target.popMenuLayout = null;
  }
}
