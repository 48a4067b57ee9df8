/*
 * Fills the ten view fields of a post-row holder from its row view, with no click wiring. unbind
 * nulls the same fields. Each lookup is required, so a row layout missing any of these ids fails
 * at bind time, and the failure message names the field.
 */
package com.cybenex.carlife.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.cybenex.carlife.R;

public class ForumTopicUserInfoActivity$TopicRecyclerAdapter$TopicViewHolder$$ViewBinder<T extends com.cybenex.carlife.ui.activity.ForumTopicUserInfoActivity.TopicRecyclerAdapter.TopicViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView checks the found view against the field's declared type, here LinearLayout. On a
    // mismatch it raises an error that names the field.
    view = finder.findRequiredView(source, R.id.ll_picture, "field 'mPicture'");
    target.mPicture = finder.castView(view, R.id.ll_picture, "field 'mPicture'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mName'");
    target.mName = finder.castView(view, R.id.tv_name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.tv_skill, "field 'tv_skill'");
    target.tv_skill = finder.castView(view, R.id.tv_skill, "field 'tv_skill'");
    view = finder.findRequiredView(source, R.id.tv_car, "field 'mCar'");
    target.mCar = finder.castView(view, R.id.tv_car, "field 'mCar'");
    view = finder.findRequiredView(source, R.id.tv_eyes, "field 'tv_eyes'");
    target.tv_eyes = finder.castView(view, R.id.tv_eyes, "field 'tv_eyes'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'mCount'");
    target.mCount = finder.castView(view, R.id.tv_count, "field 'mCount'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTime'");
    target.mTime = finder.castView(view, R.id.tv_time, "field 'mTime'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.tv_content, "field 'mContent'");
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'mPhoto'");
    target.mPhoto = finder.castView(view, R.id.iv_photo, "field 'mPhoto'");
  }

  /**
   * Clearing the fields lets a discarded holder release the views of its row.
   */
  @Override public void unbind(T target) {
    target.mPicture = null;
    target.mName = null;
    target.tv_skill = null;
    target.mCar = null;
    target.tv_eyes = null;
    target.mCount = null;
    target.mTitle = null;
    target.mTime = null;
    target.mContent = null;
    target.mPhoto = null;
  }
}
