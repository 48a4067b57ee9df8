/*
 * Connects an ErrorCodeDetailsActivity to its layout: bind finds each view by id in source and
 * stores it in the target's package-visible field, while unbind clears those four references.
 * Clicks on the no-network panel and on the back button both go to target.OnClick. bind must run
 * after the layout is set, so that the required views exist.
 */
package com.cybenex.carlife.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cybenex.carlife.R;

public class ErrorCodeDetailsActivity$$ViewBinder<T extends ErrorCodeDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_bar_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.rv_error_details, "field 'mRvDetails'");
    target.mRvDetails = finder.castView(view, R.id.rv_error_details, "field 'mRvDetails'");
    view = finder.findRequiredView(source, R.id.rl_no_network, "field 'mRlNoNet'");
    target.mRlNoNet = finder.castView(view, R.id.rl_no_network, "field 'mRlNoNet'");
    // The view just stored in mRlNoNet gets this listener, so tapping the no-network panel reaches
    // OnClick; the debouncing base class drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_no_content, "field 'mRlNoContent'");
    target.mRlNoContent = finder.castView(view, R.id.rl_no_content, "field 'mRlNoContent'");
    // The back button is optional: if the layout has no iv_bar_back, view is null and no listener
    // is attached.
    view = finder.findOptionalView(source, R.id.iv_bar_back, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    }
  }

  @Override
  public void unbind(T target) {
    target.mTitle = null;
    target.mRvDetails = null;
    target.mRlNoNet = null;
    target.mRlNoContent = null;
  }
}
