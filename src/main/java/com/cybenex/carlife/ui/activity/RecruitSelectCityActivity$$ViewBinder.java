/*
 * Binds the city-selection screen's views to the activity's fields and routes taps on the
 * no-network panel and back button to its OnClick method. unbind clears those fields again.
 */
package com.cybenex.carlife.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cybenex.carlife.R;
import com.cybenex.carlife.ui.view.CustomView.CustomMyLetterListView;

public class RecruitSelectCityActivity$$ViewBinder<T extends com.cybenex.carlife.ui.activity.RecruitSelectCityActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time if the layout lacks this id, and the quoted text names
    // the field in that error.
    view = finder.findRequiredView(source, R.id.v_letter, "field 'mLetter'");
    target.mLetter = finder.castView(view, R.id.v_letter, "field 'mLetter'");
    view = finder.findRequiredView(source, R.id.tv_letter, "field 'mTvLetter'");
    target.mTvLetter = finder.castView(view, R.id.tv_letter, "field 'mTvLetter'");
    view = finder.findRequiredView(source, R.id.rv_city, "field 'mRvCitv'");
    target.mRvCitv = finder.castView(view, R.id.rv_city, "field 'mRvCitv'");
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_bar_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.rl_no_network, "field 'mNoNet'");
    target.mNoNet = finder.castView(view, R.id.rl_no_network, "field 'mNoNet'");
    // The no-network panel is also the retry button, and the debouncing listener drops rapid
    // repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.OnClick(p0);
      }
    });
    // The back button is optional, so a layout without it binds without error and simply gets no
    // back handler.
    view = finder.findOptionalView(source, R.id.iv_bar_back, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    }
  }

  /**
   * Only the five view fields are cleared, and the click listeners set in bind stay on their
   * views.
   */
  @Override public void unbind(T target) {
    target.mLetter = null;
    target.mTvLetter = null;
    target.mRvCitv = null;
    target.mTitle = null;
    target.mNoNet = null;
  }
}
