/*
 * Wires ForumSearchFragment's views after inflation. The list, the no-data container and its label
 * are required and stored in the target's fields, while the no-network container is looked up
 * optionally and, when present, sends its clicks to the target's OnClick. unbind clears the three
 * stored fields.
 */
package com.cybenex.carlife.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cybenex.carlife.R;

public class ForumSearchFragment$$ViewBinder<T extends ForumSearchFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_search_forum, "field 'mRvForum'");
    target.mRvForum = finder.castView(view, R.id.rv_search_forum, "field 'mRvForum'");
    view = finder.findRequiredView(source, R.id.rl_no_data, "field 'mRlNoContent'");
    target.mRlNoContent = finder.castView(view, R.id.rl_no_data, "field 'mRlNoContent'");
    view = finder.findRequiredView(source, R.id.noDataLabelTV, "field 'mMsg'");
    target.mMsg = finder.castView(view, R.id.noDataLabelTV, "field 'mMsg'");
    // A null description makes this lookup optional, so a layout without rl_no_network still binds
    // without failing and simply has no retry click.
    view = finder.findOptionalView(source, R.id.rl_no_network, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.OnClick(v);
        }
      });
    }
  }

  @Override
  public void unbind(T target) {
    target.mRvForum = null;
    target.mRlNoContent = null;
    target.mMsg = null;
  }
}
