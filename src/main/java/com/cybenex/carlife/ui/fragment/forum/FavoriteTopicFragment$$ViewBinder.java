/*
 * Connects FavoriteTopicFragment to its layout. bind looks up three required views by id and
 * stores them in the fragment's fields, and it routes clicks on the no-network view to OnClick.
 * unbind clears the same fields.
 */
package com.cybenex.carlife.ui.fragment.forum;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cybenex.carlife.R;

public class FavoriteTopicFragment$$ViewBinder<T extends com.cybenex.carlife.ui.fragment.forum.FavoriteTopicFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_no_network, "field 'mNoNet'");
    target.mNoNet = finder.castView(view, R.id.rl_no_network, "field 'mNoNet'");
    // The debounced listener drops rapid repeat clicks, so one tap starts a single reload request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rv_forum, "field 'mRvForum'");
    target.mRvForum = finder.castView(view, R.id.rv_forum, "field 'mRvForum'");
    view = finder.findRequiredView(source, R.id.rl_no_content, "field 'mRlNoContent'");
    target.mRlNoContent = finder.castView(view, R.id.rl_no_content, "field 'mRlNoContent'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields lets the views be released once the layout is gone.
    target.mNoNet = null;
    target.mRvForum = null;
    target.mRlNoContent = null;
  }
}
