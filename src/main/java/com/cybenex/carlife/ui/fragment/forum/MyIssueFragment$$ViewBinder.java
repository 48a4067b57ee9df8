/*
 * Binds MyIssueFragment's three required views by id into its fields and clears them in unbind.
 * Unlike the favorites binder, it sets no click listener, so the no-network view has no tap
 * handler.
 */
package com.cybenex.carlife.ui.fragment.forum;

import android.view.View;

import butterknife.ButterKnife;

import com.cybenex.carlife.R;

public class MyIssueFragment$$ViewBinder<T extends com.cybenex.carlife.ui.fragment.forum.MyIssueFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_no_network, "field 'mNoNet'");
    target.mNoNet = finder.castView(view, R.id.rl_no_network, "field 'mNoNet'");
    view = finder.findRequiredView(source, R.id.rv_forum, "field 'mRvForum'");
    target.mRvForum = finder.castView(view, R.id.rv_forum, "field 'mRvForum'");
    view = finder.findRequiredView(source, R.id.rl_no_content, "field 'mRlNoContent'");
    target.mRlNoContent = finder.castView(view, R.id.rl_no_content, "field 'mRlNoContent'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields lets the views be released after the layout is gone.
    target.mNoNet = null;
    target.mRvForum = null;
    target.mRlNoContent = null;
  }
}
