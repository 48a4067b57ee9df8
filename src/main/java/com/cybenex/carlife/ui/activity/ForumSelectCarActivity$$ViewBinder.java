/*
 * Binds the car-series picker's views into the activity's fields. The title, letter overlay,
 * letter index bar, and expandable list are required views, each found by id and cast. The back
 * button is optional and, when present, gets a debounced listener that forwards to
 * `target.OnClick`.
 */
package com.cybenex.carlife.ui.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cybenex.carlife.R;
import com.cybenex.carlife.ui.view.CustomView.CustomMyLetterListView;

public class ForumSelectCarActivity$$ViewBinder<T extends ForumSelectCarActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'mBarTitle'");
    target.mBarTitle = finder.castView(view, R.id.tv_bar_title, "field 'mBarTitle'");
    view = finder.findRequiredView(source, R.id.tv_letter, "field 'mTvLetter'");
    target.mTvLetter = finder.castView(view, R.id.tv_letter, "field 'mTvLetter'");
    view = finder.findRequiredView(source, R.id.v_letter, "field 'mLetter'");
    target.mLetter = finder.castView(view, R.id.v_letter, "field 'mLetter'");
    view = finder.findRequiredView(source, R.id.el_car, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.el_car, "field 'mListView'");
    // If the layout lacks a back button, the view is null and no listener is attached.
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
    target.mBarTitle = null;
    target.mTvLetter = null;
    target.mLetter = null;
    target.mListView = null;
  }
}
