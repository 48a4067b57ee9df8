/*
 * Wires the forum list row's view holder to its layout for ButterKnife. bind looks up each widget
 * by resource id in source through the finder and stores it in the matching field of the target
 * holder, and unbind nulls the same fields. Every lookup is required, so a layout lacking any of
 * these ids fails during bind instead of leaving a field null. bind must run before the holder
 * touches its views, and after unbind those fields cannot be used until bind runs again.
 */
package com.cybenex.carlife.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.cybenex.carlife.R;

public class ForumMainAdapter$ForumMainViewHolder$$ViewBinder<T extends ForumMainAdapter.ForumMainViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is fetched with findRequiredView, whose third argument names the field in the failure
   * message, and then castView converts it to the field's declared type, so a widget of the wrong
   * type also fails here.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_picture, "field 'mPicture'");
    target.mPicture = finder.castView(view, R.id.ll_picture, "field 'mPicture'");
    view = finder.findRequiredView(source, R.id.tv_voice, "field 'mVoice'");
    target.mVoice = finder.castView(view, R.id.tv_voice, "field 'mVoice'");
    view = finder.findRequiredView(source, R.id.tv_eyes, "field 'mViews'");
    target.mViews = finder.castView(view, R.id.tv_eyes, "field 'mViews'");
    view = finder.findRequiredView(source, R.id.videoTypeLayout, "field 'videoTypeLayout'");
    // videoTypeLayout is declared as a plain View, so the found view is stored without a cast;
    // reviewPicLayout below is handled the same way.
    target.videoTypeLayout = view;
    view = finder.findRequiredView(source, R.id.reviewPicLayout, "field 'reviewPicLayout'");
    target.reviewPicLayout = view;
    view = finder.findRequiredView(source, R.id.reviewPicIV, "field 'reviewPicIV'");
    target.reviewPicIV = finder.castView(view, R.id.reviewPicIV, "field 'reviewPicIV'");
    view = finder.findRequiredView(source, R.id.iv_play, "field 'iv_play'");
    target.iv_play = finder.castView(view, R.id.iv_play, "field 'iv_play'");
    view = finder.findRequiredView(source, R.id.video_loading_pb, "field 'video_loading_pb'");
    target.video_loading_pb = finder.castView(view, R.id.video_loading_pb, "field 'video_loading_pb'");
    view = finder.findRequiredView(source, R.id.textureVideoView, "field 'textureVideoView'");
    target.textureVideoView = finder.castView(view, R.id.textureVideoView, "field 'textureVideoView'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mName'");
    target.mName = finder.castView(view, R.id.tv_name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.tv_car, "field 'mCar'");
    target.mCar = finder.castView(view, R.id.tv_car, "field 'mCar'");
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
    view = finder.findRequiredView(source, R.id.tv_skill, "field 'mSkill'");
    target.mSkill = finder.castView(view, R.id.tv_skill, "field 'mSkill'");
  }

  @Override public void unbind(T target) {
    // Clears exactly the seventeen fields that bind set, dropping the holder's references to the
    // row's views.
    target.mPicture = null;
    target.mVoice = null;
    target.mViews = null;
    target.videoTypeLayout = null;
    target.reviewPicLayout = null;
    target.reviewPicIV = null;
    target.iv_play = null;
    target.video_loading_pb = null;
    target.textureVideoView = null;
    target.mName = null;
    target.mCar = null;
    target.mCount = null;
    target.mTitle = null;
    target.mTime = null;
    target.mContent = null;
    target.mPhoto = null;
    target.mSkill = null;
  }
}
