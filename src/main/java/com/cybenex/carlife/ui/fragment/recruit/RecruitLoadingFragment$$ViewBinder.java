/*
 * Generated ButterKnife binder that finds loadingIV in the given source, casts it to ImageView and
 * assigns it to the fragment. unbind sets it back to null.
 */
package com.cybenex.carlife.ui.fragment.recruit;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.cybenex.carlife.R;

public class RecruitLoadingFragment$$ViewBinder<T extends RecruitLoadingFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.loadingIV, "field 'loadingIV'");
    target.loadingIV = finder.castView(view, R.id.loadingIV, "field 'loadingIV'");
  }

  @Override
  public void unbind(T target) {
    target.loadingIV = null;
  }
}
