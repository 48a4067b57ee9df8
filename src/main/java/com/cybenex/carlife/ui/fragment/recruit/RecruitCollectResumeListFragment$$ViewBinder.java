/*
 * Generated ButterKnife binder that finds the recycler view and the no-network and no-content
 * views in the given source and assigns them to the fragment's fields. bind must run before the
 * fragment uses those fields, and unbind sets them back to null.
 */
package com.cybenex.carlife.ui.fragment.recruit;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.cybenex.carlife.R;

public class RecruitCollectResumeListFragment$$ViewBinder<T extends RecruitCollectResumeListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, so the inflated layout must contain all three
    // ids.
    view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.rl_no_network, "field 'rl_no_network'");
    target.rl_no_network = view;
    view = finder.findRequiredView(source, R.id.rl_no_content, "field 'rl_no_content'");
    target.rl_no_content = view;
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
    target.rl_no_network = null;
    target.rl_no_content = null;
  }
}
