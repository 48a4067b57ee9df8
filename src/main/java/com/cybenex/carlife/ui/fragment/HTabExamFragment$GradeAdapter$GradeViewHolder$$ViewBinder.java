/*
 * Binds the two image views of a grade row to GradeViewHolder's fields by id and clears them again
 * on unbind; bind throws if either id is missing from the row layout.
 */
package com.cybenex.carlife.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.cybenex.carlife.R;

public class HTabExamFragment$GradeAdapter$GradeViewHolder$$ViewBinder<T extends com.cybenex.carlife.ui.fragment.HTabExamFragment.GradeAdapter.GradeViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.outerIV, "field 'outerIV'");
    target.outerIV = (ImageView) finder.castView(view, R.id.outerIV, "field 'outerIV'");
    view = (View) finder.findRequiredView(source, R.id.innerIV, "field 'innerIV'");
    target.innerIV = (ImageView) finder.castView(view, R.id.innerIV, "field 'innerIV'");
  }

  @Override
  public void unbind(T target) {
    // Only the holder's fields are nulled, and the image views themselves are left unchanged.
    target.outerIV = null;
    target.innerIV = null;
  }
}
