/*
 * Wires EnterpriseHomeFragment to its layout: bind looks up every view id in the source, stores
 * most of them in the fragment's fields, and routes every clickable view to the fragment's single
 * onClick, which then switches on the view id. unbind clears the stored fields again. bind has to
 * run before the fragment touches any of these fields, and unbind should run once the views are no
 * longer used so that the fragment stops holding them.
 */
package com.cybenex.carlife.ui.fragment.recruit;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cybenex.carlife.R;

/**
 * T is bounded to EnterpriseHomeFragment, so every field written here must be a non-private member
 * of that fragment, and its declared type decides what castView returns.
 */
public class EnterpriseHomeFragment$$ViewBinder<T extends com.cybenex.carlife.ui.fragment.recruit.EnterpriseHomeFragment> implements ButterKnife.ViewBinder<T> {
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the description string if the id is absent, so a layout that
    // lacks any of these ids fails at bind time instead of leaving a null field.
    View view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'tvBarTitle'");
    // castView converts the found view to the field's declared type, here a TextView, and uses the
    // same description if the cast does not fit.
    target.tvBarTitle = finder.castView(view, R.id.tv_bar_title, "field 'tvBarTitle'");
    view = finder.findRequiredView(source, R.id.tv_bar_right, "field 'tvBarRight' and method 'onClick'");
    target.tvBarRight = finder.castView(view, R.id.tv_bar_right, "field 'tvBarRight'");
    // DebouncingOnClickListener drops repeat clicks until it re-enables itself on the main thread;
    // every clickable view in this method forwards to target.onClick in the same way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.workTypeTV, "field 'workTypeTV' and method 'onClick'");
    target.workTypeTV = finder.castView(view, R.id.workTypeTV, "field 'workTypeTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.conditionsTwoLayout, "field 'conditionsTwoLayout' and method 'onClick'");
    // conditionsTwoLayout is declared as a plain View, so the found view is assigned without a
    // cast.
    target.conditionsTwoLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.salaryConditionTV, "field 'salaryConditionTV' and method 'onClick'");
    target.salaryConditionTV = finder.castView(view, R.id.salaryConditionTV, "field 'salaryConditionTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.experienceConditionTV, "field 'experienceConditionTV' and method 'onClick'");
    target.experienceConditionTV = finder.castView(view, R.id.experienceConditionTV, "field 'experienceConditionTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.educationConditionTV, "field 'educationConditionTV' and method 'onClick'");
    target.educationConditionTV = finder.castView(view, R.id.educationConditionTV, "field 'educationConditionTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.conditionListLayout, "field 'conditionListLayout' and method 'onClick'");
    target.conditionListLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two RecyclerViews and the SwipeRefreshLayout get no listener here; the fragment attaches
    // its own listeners in init.
    view = finder.findRequiredView(source, R.id.mConditionRecyclerView, "field 'mConditionRecyclerView'");
    target.mConditionRecyclerView = finder.castView(view, R.id.mConditionRecyclerView, "field 'mConditionRecyclerView'");
    view = finder.findRequiredView(source, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.mPositionRecyclerView, "field 'mPositionRecyclerView'");
    target.mPositionRecyclerView = finder.castView(view, R.id.mPositionRecyclerView, "field 'mPositionRecyclerView'");
    view = finder.findRequiredView(source, R.id.rl_no_content, "field 'rl_no_content'");
    target.rl_no_content = view;
    view = finder.findRequiredView(source, R.id.rl_no_network, "field 'rl_no_network'");
    target.rl_no_network = view;
    view = finder.findRequiredView(source, R.id.noTalentLayout, "field 'noTalentLayout' and method 'onClick'");
    target.noTalentLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The radio group and its three buttons are only stored; the fragment sets the checked-change
    // listener itself.
    view = finder.findRequiredView(source, R.id.properConditionRG, "field 'properConditionRG'");
    target.properConditionRG = finder.castView(view, R.id.properConditionRG, "field 'properConditionRG'");
    view = finder.findRequiredView(source, R.id.recommendRB, "field 'recommendRB'");
    target.recommendRB = finder.castView(view, R.id.recommendRB, "field 'recommendRB'");
    view = finder.findRequiredView(source, R.id.newestRB, "field 'newestRB'");
    target.newestRB = finder.castView(view, R.id.newestRB, "field 'newestRB'");
    view = finder.findRequiredView(source, R.id.hottestRB, "field 'hottestRB'");
    target.hottestRB = finder.castView(view, R.id.hottestRB, "field 'hottestRB'");
    // These five ids only receive the click handler and no field keeps them, which is why unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.iv_bar_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.switchConditionBt1, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.switchConditionBt2, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_complete, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_add, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are reset to null; the click listeners stay attached to the views themselves.
   */
  public void unbind(T target) {
    target.tvBarTitle = null;
    target.tvBarRight = null;
    target.workTypeTV = null;
    target.conditionsTwoLayout = null;
    target.salaryConditionTV = null;
    target.experienceConditionTV = null;
    target.educationConditionTV = null;
    target.conditionListLayout = null;
    target.mConditionRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mPositionRecyclerView = null;
    target.rl_no_content = null;
    target.rl_no_network = null;
    target.noTalentLayout = null;
    target.properConditionRG = null;
    target.recommendRB = null;
    target.newestRB = null;
    target.hottestRB = null;
  }
}
