/*
 * Binds the search fragment's result list and empty-state view into its fields. When the layout
 * contains a no-network view, bind forwards that view's clicks to the target's onClick. That view
 * is looked up as optional, so a layout without it binds without error and just gets no listener.
 * unbind clears only the two fields.
 */
package com.cybenex.carlife.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cybenex.carlife.R;

public class CourseSearchFragment$$ViewBinder<T extends CourseSearchFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_search_class, "field 'mRcvClass'");
    target.mRcvClass = finder.castView(view, R.id.rv_search_class, "field 'mRcvClass'");
    view = finder.findRequiredView(source, R.id.rl_no_data, "field 'mNoResult'");
    target.mNoResult = finder.castView(view, R.id.rl_no_data, "field 'mNoResult'");
    view = finder.findOptionalView(source, R.id.rl_no_network, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  public void unbind(T target) {
    target.mRcvClass = null;
    target.mNoResult = null;
  }
}
