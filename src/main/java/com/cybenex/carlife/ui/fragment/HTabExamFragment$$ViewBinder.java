/*
 * Connects HTabExamFragment's view fields to the views in its layout and sends clicks on two views
 * to its onClick. bind looks up each view by id, casts it to the field's type and assigns it, then
 * attaches debounced click listeners to the two clickable views. unbind clears the twelve view
 * fields. bind must run before the fragment touches any of these fields.
 */
package com.cybenex.carlife.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cybenex.carlife.R;

/**
 * The type bound lets this binder serve HTabExamFragment or any subclass. It writes the fields
 * directly, so those fields cannot be private.
 */
public class HTabExamFragment$$ViewBinder<T extends com.cybenex.carlife.ui.fragment.HTabExamFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. findRequiredView throws, using the quoted description,
    // when an id is absent from source, so every view listed here must exist in the layout.
    View view;
    view = (View) finder.findRequiredView(source, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    // castView reports a mismatch between the view's class and the field's type, using the same id
    // and description.
    target.mSwipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    view = (View) finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = (ScrollView) finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = (View) finder.findRequiredView(source, R.id.gradeRecyclerView, "field 'gradeRecyclerView'");
    target.gradeRecyclerView = (RecyclerView) finder.castView(view, R.id.gradeRecyclerView, "field 'gradeRecyclerView'");
    view = (View) finder.findRequiredView(source, R.id.gradeStarLayout, "field 'gradeStarLayout'");
    target.gradeStarLayout = (LinearLayout) finder.castView(view, R.id.gradeStarLayout, "field 'gradeStarLayout'");
    view = (View) finder.findRequiredView(source, R.id.starLabelTV, "field 'starLabelTV'");
    target.starLabelTV = (TextView) finder.castView(view, R.id.starLabelTV, "field 'starLabelTV'");
    view = (View) finder.findRequiredView(source, R.id.currentGradeNameTV, "field 'currentGradeNameTV'");
    target.currentGradeNameTV = (TextView) finder.castView(view, R.id.currentGradeNameTV, "field 'currentGradeNameTV'");
    view = (View) finder.findRequiredView(source, R.id.examTotalPeopleTV, "field 'examTotalPeopleTV'");
    target.examTotalPeopleTV = (TextView) finder.castView(view, R.id.examTotalPeopleTV, "field 'examTotalPeopleTV'");
    view = (View) finder.findRequiredView(source, R.id.examTotalPeopleLabel, "field 'examTotalPeopleLabel'");
    target.examTotalPeopleLabel = (TextView) finder.castView(view, R.id.examTotalPeopleLabel, "field 'examTotalPeopleLabel'");
    view = (View) finder.findRequiredView(source, R.id.examRankTV, "field 'examRankTV'");
    target.examRankTV = (TextView) finder.castView(view, R.id.examRankTV, "field 'examRankTV'");
    view = (View) finder.findRequiredView(source, R.id.examLevelTV, "field 'examLevelTV'");
    target.examLevelTV = (TextView) finder.castView(view, R.id.examLevelTV, "field 'examLevelTV'");
    view = (View) finder.findRequiredView(source, R.id.examBeatPercentTV, "field 'examBeatPercentTV'");
    target.examBeatPercentTV = (TextView) finder.castView(view, R.id.examBeatPercentTV, "field 'examBeatPercentTV'");
    view = (View) finder.findRequiredView(source, R.id.examCountTV, "field 'examCountTV'");
    target.examCountTV = (TextView) finder.castView(view, R.id.examCountTV, "field 'examCountTV'");
    // The two clickable views are looked up only to attach listeners. They are not stored on the
    // fragment, so unbind has nothing to clear for them.
    view = (View) finder.findRequiredView(source, R.id.examBt, "method 'onClick'");
    // DebouncingOnClickListener ignores a click that follows another before the main thread
    // re-enables clicks. Otherwise it forwards the clicked view to the fragment's onClick, which
    // switches on its id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The results area gets the same kind of listener, and onClick tells the two apart by view id.
    view = (View) finder.findRequiredView(source, R.id.examResultLayout, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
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
    // Clearing the fields drops the fragment's references to the views. The click listeners stay
    // attached to the views themselves.
    target.mSwipeRefreshLayout = null;
    target.scrollView = null;
    target.gradeRecyclerView = null;
    target.gradeStarLayout = null;
    target.starLabelTV = null;
    target.currentGradeNameTV = null;
    target.examTotalPeopleTV = null;
    target.examTotalPeopleLabel = null;
    target.examRankTV = null;
    target.examLevelTV = null;
    target.examBeatPercentTV = null;
    target.examCountTV = null;
  }
}
