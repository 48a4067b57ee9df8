/*
 * Binds the views of the list's header row into a TopicHeaderViewHolder. It searches the row view
 * passed as source, not the activity. It also hooks the add-picture and my-topics views to the
 * holder's own onClick. Every lookup is required, so each id must exist within the header layout,
 * and a missing one fails with the field name in the message. unbind nulls the fields so the
 * holder lets go of its header views.
 */
package com.cybenex.carlife.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cybenex.carlife.R;

public class ForumTopicUserInfoActivity$TopicRecyclerAdapter$TopicHeaderViewHolder$$ViewBinder<T extends com.cybenex.carlife.ui.activity.ForumTopicUserInfoActivity.TopicRecyclerAdapter.TopicHeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // topPicLayout is declared as a plain View, so it is assigned without castView.
    target.topPicLayout = finder.findRequiredView(source, R.id.topPicLayout, "field 'topPicLayout'");
    view = finder.findRequiredView(source, R.id.userNameTV, "field 'userNameTV'");
    target.userNameTV = finder.castView(view, R.id.userNameTV, "field 'userNameTV'");
    view = finder.findRequiredView(source, R.id.forumBadgeLayout, "field 'forumBadgeLayout'");
    target.forumBadgeLayout = finder.castView(view, R.id.forumBadgeLayout, "field 'forumBadgeLayout'");
    view = finder.findRequiredView(source, R.id.remarkTV, "field 'remarkTV'");
    target.remarkTV = finder.castView(view, R.id.remarkTV, "field 'remarkTV'");
    view = finder.findRequiredView(source, R.id.levelNumTV, "field 'levelNumTV'");
    target.levelNumTV = finder.castView(view, R.id.levelNumTV, "field 'levelNumTV'");
    view = finder.findRequiredView(source, R.id.levelNameTV, "field 'levelNameTV'");
    target.levelNameTV = finder.castView(view, R.id.levelNameTV, "field 'levelNameTV'");
    view = finder.findRequiredView(source, R.id.levelProgressBar, "field 'levelProgressBar'");
    target.levelProgressBar = finder.castView(view, R.id.levelProgressBar, "field 'levelProgressBar'");
    view = finder.findRequiredView(source, R.id.zanNumTV, "field 'zanNumTV'");
    target.zanNumTV = finder.castView(view, R.id.zanNumTV, "field 'zanNumTV'");
    view = finder.findRequiredView(source, R.id.tieNumTV, "field 'tieNumTV'");
    target.tieNumTV = finder.castView(view, R.id.tieNumTV, "field 'tieNumTV'");
    view = finder.findRequiredView(source, R.id.galleryOutLayout, "field 'galleryOutLayout'");
    target.galleryOutLayout = finder.castView(view, R.id.galleryOutLayout, "field 'galleryOutLayout'");
    view = finder.findRequiredView(source, R.id.topicLabelTV, "field 'topicLabelTV'");
    target.topicLabelTV = finder.castView(view, R.id.topicLabelTV, "field 'topicLabelTV'");
    view = finder.findRequiredView(source, R.id.myTopicNumLabel, "field 'myTopicNumLabel'");
    target.myTopicNumLabel = finder.castView(view, R.id.myTopicNumLabel, "field 'myTopicNumLabel'");
    // The layout id and the field name differ here. The message names the field, noContentLayout,
    // so an error points at the holder rather than at the layout.
    view = finder.findRequiredView(source, R.id.rl_no_content, "field 'noContentLayout'");
    // The field is declared as View, so no cast check is made.
    target.noContentLayout = view;
    // myTopicLayout and addIV keep no field. They are looked up only so a click listener can be
    // attached.
    view = finder.findRequiredView(source, R.id.myTopicLayout, "method 'onClick'");
    // Each view gets its own listener instance. All of them forward to the same holder onClick,
    // which then switches on the clicked view's id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.addIV, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Views that bind found only to attach listeners have no field, so nothing is cleared for them
   * here.
   */
  @Override public void unbind(T target) {
    target.topPicLayout = null;
    target.userNameTV = null;
    target.forumBadgeLayout = null;
    target.remarkTV = null;
    target.levelNumTV = null;
    target.levelNameTV = null;
    target.levelProgressBar = null;
    target.zanNumTV = null;
    target.tieNumTV = null;
    target.galleryOutLayout = null;
    target.topicLabelTV = null;
    target.myTopicNumLabel = null;
    target.noContentLayout = null;
  }
}
