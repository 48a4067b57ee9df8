/*
 * Finds the views of ForumMyTopicActivity by id in the source and stores them on its fields: a
 * view pager, an indicator image, two text views and two layouts in matching pairs, the bar title,
 * and four views kept as plain View. Each required lookup throws if its id is missing. The back
 * button is optional and, when present, forwards taps to target.OnClick through a debouncing
 * listener. unbind clears every field set here.
 */
package com.cybenex.carlife.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cybenex.carlife.R;

public class ForumMyTopicActivity$$ViewBinder<T extends ForumMyTopicActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_forum, "field 'mPageVp'");
    target.mPageVp = finder.castView(view, R.id.vp_forum, "field 'mPageVp'");
    view = finder.findRequiredView(source, R.id.id_tab_line_iv, "field 'mTabLineIv'");
    target.mTabLineIv = finder.castView(view, R.id.id_tab_line_iv, "field 'mTabLineIv'");
    view = finder.findRequiredView(source, R.id.v_show_bottom, "field 'mShow'");
    // These fields are of type View, so the found view is stored directly without a cast. The same
    // applies to mVreply, mPost and mReply.
    target.mShow = view;
    view = finder.findRequiredView(source, R.id.v_reply_bottom, "field 'mVreply'");
    target.mVreply = view;
    view = finder.findRequiredView(source, R.id.tv_my_show, "field 'mTvShow'");
    target.mTvShow = finder.castView(view, R.id.tv_my_show, "field 'mTvShow'");
    view = finder.findRequiredView(source, R.id.tv_my_reply, "field 'mTvReply'");
    target.mTvReply = finder.castView(view, R.id.tv_my_reply, "field 'mTvReply'");
    view = finder.findRequiredView(source, R.id.rl_my_show, "field 'mRlShow'");
    target.mRlShow = finder.castView(view, R.id.rl_my_show, "field 'mRlShow'");
    view = finder.findRequiredView(source, R.id.rl_my_reply, "field 'mRlReply'");
    target.mRlReply = finder.castView(view, R.id.rl_my_reply, "field 'mRlReply'");
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'mBarTitle'");
    target.mBarTitle = finder.castView(view, R.id.tv_bar_title, "field 'mBarTitle'");
    view = finder.findRequiredView(source, R.id.v_show, "field 'mPost'");
    target.mPost = view;
    view = finder.findRequiredView(source, R.id.v_reply, "field 'mReply'");
    target.mReply = view;
    // findOptionalView returns null when the id is not in the layout, so the click listener is
    // attached only if a back button exists.
    view = finder.findOptionalView(source, R.id.iv_bar_back, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    }
  }

  /**
   * Only the eleven view fields are cleared. The listener set on the back button stays attached to
   * that view.
   */
  @Override
  public void unbind(T target) {
    target.mPageVp = null;

    target.mTabLineIv = null;

    target.mShow = null;

    target.mVreply = null;

    target.mTvShow = null;

    target.mTvReply = null;

    target.mRlShow = null;

    target.mRlReply = null;

    target.mBarTitle = null;

    target.mPost = null;

    target.mReply = null;
  }
}
