/*
 * Copies the twelve view references of one upgrade-tree row into an `UpgradeTreeViewHolder` and
 * clears them again. `bind` takes each resource id, looks it up in `source` through the
 * ButterKnife finder, casts the result to the field's widget type and stores it on `target`.
 * `unbind` sets the same twelve fields to null. The holder's views are usable only between these
 * two calls. The quoted field names are passed along so that a lookup or cast failure can say
 * which field caused it.
 */
package com.cybenex.carlife.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cybenex.carlife.R;

public class UpgradeTreeRecyclerViewAdapter$UpgradeTreeViewHolder$$ViewBinder<T extends UpgradeTreeRecyclerViewAdapter.UpgradeTreeViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch reference is reused for every lookup. Each found view is cast and stored before
    // the next lookup overwrites it.
    View view;
    // Every view is looked up as required rather than optional, so the row layout must contain all
    // twelve ids. The field name string is only descriptive text for ButterKnife's error if the id
    // is absent or the cast fails.
    view = (View) finder.findRequiredView(source, R.id.exam_status_left_reward_layout, "field 'examStatusLeftRewardLayout'");
    target.examStatusLeftRewardLayout = (FrameLayout) finder.castView(view, R.id.exam_status_left_reward_layout, "field 'examStatusLeftRewardLayout'");
    view = (View) finder.findRequiredView(source, R.id.upgrade_tree_star_out_layout, "field 'upgradeTreeStarOutFL'");
    target.upgradeTreeStarOutFL = (FrameLayout) finder.castView(view, R.id.upgrade_tree_star_out_layout, "field 'upgradeTreeStarOutFL'");
    view = (View) finder.findRequiredView(source, R.id.upgrade_tree_star_layout, "field 'upgradeTreeStarLayout'");
    target.upgradeTreeStarLayout = (LinearLayout) finder.castView(view, R.id.upgrade_tree_star_layout, "field 'upgradeTreeStarLayout'");
    view = (View) finder.findRequiredView(source, R.id.not_exam_status_right_label, "field 'notExamStatusRightLabel'");
    target.notExamStatusRightLabel = (TextView) finder.castView(view, R.id.not_exam_status_right_label, "field 'notExamStatusRightLabel'");
    view = (View) finder.findRequiredView(source, R.id.not_exam_status_center_iv, "field 'notExamStatusCenterIv'");
    target.notExamStatusCenterIv = (ImageView) finder.castView(view, R.id.not_exam_status_center_iv, "field 'notExamStatusCenterIv'");
    view = (View) finder.findRequiredView(source, R.id.reward_img, "field 'rewardImg'");
    target.rewardImg = (ImageView) finder.castView(view, R.id.reward_img, "field 'rewardImg'");
    view = (View) finder.findRequiredView(source, R.id.reward_icon, "field 'rewardIcon'");
    target.rewardIcon = (ImageView) finder.castView(view, R.id.reward_icon, "field 'rewardIcon'");
    view = (View) finder.findRequiredView(source, R.id.exam_status_center_grade_label, "field 'examStatusCenterGradeLabel'");
    target.examStatusCenterGradeLabel = (TextView) finder.castView(view, R.id.exam_status_center_grade_label, "field 'examStatusCenterGradeLabel'");
    view = (View) finder.findRequiredView(source, R.id.exam_status_center_grade_iv, "field 'examStatusCenterGradeIV'");
    target.examStatusCenterGradeIV = (ImageView) finder.castView(view, R.id.exam_status_center_grade_iv, "field 'examStatusCenterGradeIV'");
    view = (View) finder.findRequiredView(source, R.id.exam_status_center_layout, "field 'examStatusCenterLayout'");
    target.examStatusCenterLayout = (FrameLayout) finder.castView(view, R.id.exam_status_center_layout, "field 'examStatusCenterLayout'");
    view = (View) finder.findRequiredView(source, R.id.exam_status_right_layout, "field 'examStatusRightLayout'");
    target.examStatusRightLayout = (FrameLayout) finder.castView(view, R.id.exam_status_right_layout, "field 'examStatusRightLayout'");
    view = (View) finder.findRequiredView(source, R.id.exam_status_right_iv, "field 'examStatusRightIV'");
    target.examStatusRightIV = (ImageView) finder.castView(view, R.id.exam_status_right_iv, "field 'examStatusRightIV'");
  }

  /**
   * Clears exactly the fields that `bind` assigned, so the holder no longer references the row's
   * views after unbinding.
   */
  @Override public void unbind(T target) {
    target.examStatusLeftRewardLayout = null;
    target.upgradeTreeStarOutFL = null;
    target.upgradeTreeStarLayout = null;
    target.notExamStatusRightLabel = null;
    target.notExamStatusCenterIv = null;
    target.rewardImg = null;
    target.rewardIcon = null;
    target.examStatusCenterGradeLabel = null;
    target.examStatusCenterGradeIV = null;
    target.examStatusCenterLayout = null;
    target.examStatusRightLayout = null;
    target.examStatusRightIV = null;
  }
}
