/*
 * Connects the fragment's annotated fields and its onClick handler to views in the inflated
 * layout. bind() looks up each required view by id, casts it into the matching field, and attaches
 * a DebouncingOnClickListener that forwards taps to target.onClick(). unbind() clears only the
 * stored fields, so the fragment's view fields can be used between the two calls.
 */
package com.cybenex.carlife.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cybenex.carlife.R;

public class HTabTeachingFragment$$ViewBinder<T extends HTabTeachingFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView() call fails at once if its id is absent from the layout, and the
   * description string names the field or method in that error. The fragment must not touch these
   * fields before this method has run.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.scrollView, "field 'mScrollView'");
    // The search bar is both stored in a field and wired to onClick, so one lookup serves both
    // bindings.
    view = finder.findRequiredView(source, R.id.ll_search_bar, "field 'mLLSearchBar' and method 'onClick'");
    target.mLLSearchBar = finder.castView(view, R.id.ll_search_bar, "field 'mLLSearchBar'");
    // Butterknife's DebouncingOnClickListener shares one enabled flag across all its instances, so
    // a second tap on any bound view is dropped until the main thread re-enables the flag.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.slider, "field 'sliderLayout'");
    target.sliderLayout = finder.castView(view, R.id.slider, "field 'sliderLayout'");
    view = finder.findRequiredView(source, R.id.ll_all, "field 'mLlAll'");
    target.mLlAll = finder.castView(view, R.id.ll_all, "field 'mLlAll'");
    view = finder.findRequiredView(source, R.id.ll_newbie, "field 'mLlNewbie'");
    target.mLlNewbie = finder.castView(view, R.id.ll_newbie, "field 'mLlNewbie'");
    view = finder.findRequiredView(source, R.id.iv_cf, "field 'mIvSlider'");
    target.mIvSlider = finder.castView(view, R.id.iv_cf, "field 'mIvSlider'");
    // Views bound only for clicks are not stored. Their listeners capture target and pass the
    // clicked view itself, and onClick switches on that view's id.
    view = finder.findRequiredView(source, R.id.rl_search, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_news, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_paint, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_recruit_job, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_recruit_talent, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_class, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_company, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_forum, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_fault_code, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the seven fields are set to null here. Click listeners stay attached to their views.
   */
  @Override
  public void unbind(T target) {
    target.mScrollView = null;
    target.mLLSearchBar = null;
    target.mSwipeRefreshLayout = null;
    target.sliderLayout = null;
    target.mLlAll = null;
    target.mLlNewbie = null;
    target.mIvSlider = null;
  }
}
