/*
 * Connects SettingsActivity's layout to its fields and its single click handler. bind looks up six
 * required views and stores them on the target, then sends clicks from nine view ids to
 * target.onClick; unbind clears those six fields again. Required lookups fail with the quoted
 * field description when the id is missing from the layout, while the five click-only ids are
 * looked up as optional and skipped when absent. Every listener is a DebouncingOnClickListener, so
 * repeated taps in quick succession are filtered before they reach onClick.
 */
package com.cybenex.carlife.ui.activity;

import android.view.View;

import com.cybenex.carlife.R;

public class SettingsActivity$$ViewBinder<T extends com.cybenex.carlife.ui.activity.SettingsActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only names the field in the error thrown when the view is absent;
    // castView then converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'mBarTitle'");
    target.mBarTitle = finder.castView(view, R.id.tv_bar_title, "field 'mBarTitle'");
    view = finder.findRequiredView(source, R.id.tv_clear, "field 'mTrash'");
    target.mTrash = finder.castView(view, R.id.tv_clear, "field 'mTrash'");
    view = finder.findRequiredView(source, R.id.swi_wifi, "field 'switchCompat'");
    target.switchCompat = finder.castView(view, R.id.swi_wifi, "field 'switchCompat'");
    view = finder.findRequiredView(source, R.id.modifyInfoBtLayout, "field 'modifyInfoBtLayout'");
    // modifyInfoBtLayout is declared as plain View, so it is stored without castView.
    target.modifyInfoBtLayout = view;
    // The shared `view` variable is reused for each lookup, so the listener must be attached here,
    // before the next lookup reassigns it.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.modifyPwdBtLayout, "field 'modifyPwdBtLayout'");
    target.modifyPwdBtLayout = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_quit, "field 'mQuit'");
    target.mQuit = finder.castView(view, R.id.tv_quit, "field 'mQuit'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // Optional ids have no backing field, so the description is null and, when the layout lacks
    // the view, no listener is attached and no error is raised.
    view = finder.findOptionalView(source, R.id.addressManagerLayout, null);
    if (view != null) {
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    }
    view = finder.findOptionalView(source, R.id.iv_bar_back, null);
    if (view != null) {
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    }
    view = finder.findOptionalView(source, R.id.rl_clear, null);
    if (view != null) {
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    }
    view = finder.findOptionalView(source, R.id.rl_about_us, null);
    if (view != null) {
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    }
    view = finder.findOptionalView(source, R.id.rl_disclaimer_layout, null);
    if (view != null) {
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    }
  }

  /**
   * Only the six fields are cleared; listeners stay on the views, which go away with the
   * activity's view hierarchy.
   */
  @Override public void unbind(T target) {
    target.mBarTitle = null;
    target.mTrash = null;
    target.switchCompat = null;
    target.modifyInfoBtLayout = null;
    target.modifyPwdBtLayout = null;
    target.mQuit = null;
  }
}
