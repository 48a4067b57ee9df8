/*
 * Fills a RecyclerView with one row per grade of an upgrade tree and marks the user's own grade as
 * the "testing" row. `setResultData` caches the user's record. `bindDatas` then scans the grade
 * list for the grade whose `seq` matches that record and stores its index before the base adapter
 * binds rows. Each holder compares its position with that index. The testing row gets the exam
 * entry, star progress and reward box. Earlier rows show how many users reached them. Later rows
 * show a reward box. Whether a grade's reward has been viewed is stored in shared preferences
 * under the grade's id, so the unread badge survives recycling and restarts.
 */
package com.cybenex.carlife.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cybenex.carlife.R;
import com.cybenex.carlife.model.UpgradeTreeResult;
import com.cybenex.carlife.ui.activity.RankExamActivity;
import com.cybenex.carlife.ui.activity.UpGradeTreeActivity;
import com.cybenex.carlife.ui.adapter.base.BaseRecyclerViewAdapter;
import com.cybenex.carlife.ui.adapter.base.BaseViewHolder;
import com.cybenex.carlife.ui.base.BaseNetCompatActivity;
import com.cybenex.carlife.ui.view.dialog.WarningDialog;
import com.cybenex.carlife.utils.CommonUtils;
import com.cybenex.carlife.utils.DataSharedPerferences;
import com.cybenex.carlife.utils.DensityUtils;
import com.cybenex.carlife.utils.MyToast;
import com.squareup.picasso.Picasso;

import java.util.List;

public class UpgradeTreeRecyclerViewAdapter extends BaseRecyclerViewAdapter {

    /**
     * Stays -1 until `bindDatas` finds a grade matching the user's grade. While it is -1, every
     * row position (0 or more) is greater than it, so every row is drawn in the "later grade"
     * style.
     */
    int testingPosition = -1;

    /**
     * Must run before `bindDatas`, because the scan there is skipped while `mineBean` is null.
     * `resultData.data` must be non-null here or this throws.
     */
    public void setResultData(UpgradeTreeResult resultData) {
        this.resultData = resultData;
        mineBean = resultData.data.mine;
    }

    UpgradeTreeResult.UpgradeTreeMineBean mineBean;

    UpgradeTreeResult resultData;

    /**
     * Records the index of the first grade whose `seq` equals the user's grade, then lets the base
     * adapter store and bind the list. The index is set first so that rows bound afterwards
     * already see it. Example: for seqs "1", "2", "3" and a user grade of "2", `testingPosition`
     * becomes 1. A null `seq` would throw on `equals`.
     */
    @Override
    public void bindDatas(List mDatas) {
        if (mineBean != null) {
            int len = mDatas.size();
            for (int i = 0; i < len; i++) {
                UpgradeTreeResult.UpgradeTreeGradeBean gradeBean = (UpgradeTreeResult.UpgradeTreeGradeBean) mDatas.get(i);
                if (gradeBean.seq.equals(mineBean.grade)) {
                    testingPosition = i;
                    break;
                }
            }
        }
        super.bindDatas(mDatas);
    }

    public int getTestingPosition() {
        return testingPosition;
    }

    public UpgradeTreeRecyclerViewAdapter(List<UpgradeTreeResult.UpgradeTreeGradeBean> itemList, Context mContext) {
        super(itemList, mContext);
    }

    @Override
    public int getItemLayout() {
        return  R.layout.list_item_upgrade_tree;
    }

    /**
     * `viewType` is ignored; every row uses the same holder, built on the root view and click
     * listeners held by the base adapter.
     */
    @Override
    public BaseViewHolder createViewHolder(int viewType) {
        return new UpgradeTreeViewHolder(itemLayoutRootView, mOnItemClickListener, mOnItemLongClickListener);
    }


    public class UpgradeTreeViewHolder extends BaseViewHolder {

        /**
         * Drawables used for a passed exam (solid) and a pending exam (hollow) in the star row.
         */
        int upgrade_tree_star_solid_id = R.drawable.upgrade_tree_star_solid;
        int upgrade_tree_star_hollow_id = R.drawable.upgrade_tree_star_hollow;


        @Bind(R.id.exam_status_left_reward_layout)
        FrameLayout examStatusLeftRewardLayout;

        @Bind(R.id.upgrade_tree_star_out_layout)
        FrameLayout upgradeTreeStarOutFL;

        @Bind(R.id.upgrade_tree_star_layout)
        LinearLayout upgradeTreeStarLayout;

        @Bind(R.id.not_exam_status_right_label)
        TextView notExamStatusRightLabel;

        @Bind(R.id.not_exam_status_center_iv)
        ImageView notExamStatusCenterIv;

        @Bind(R.id.reward_img)
        ImageView rewardImg;
        @Bind(R.id.reward_icon)
        ImageView rewardIcon;


        @Bind(R.id.exam_status_center_grade_label)
        TextView examStatusCenterGradeLabel;

        @Bind(R.id.exam_status_center_grade_iv)
        ImageView examStatusCenterGradeIV;

        @Bind(R.id.exam_status_center_layout)
        FrameLayout examStatusCenterLayout;

        @Bind(R.id.exam_status_right_layout)
        FrameLayout examStatusRightLayout;


        @Bind(R.id.exam_status_right_iv)
        ImageView examStatusRightIV;

        public UpgradeTreeViewHolder(View itemLayoutRootView, OnItemClickListener onItemClickListener, OnItemLongClickListener onItemLongClickListener) {
            super(itemLayoutRootView, onItemClickListener, onItemLongClickListener);

            ButterKnife.bind(this, itemLayoutRootView);
        }

        @Override
        protected void findView(View itemLayoutRootView) {
        }

        /**
         * Rows are recycled, so every visibility or listener that some branch changes has to be
         * set again on each bind. The position comparisons against `testingPosition` pick which of
         * three row styles is applied.
         */
        @Override
        public void bindItemData(Object object, final int position) {

            final UpgradeTreeResult.UpgradeTreeGradeBean gradeBean = (UpgradeTreeResult.UpgradeTreeGradeBean) object;

            // The listener captures this bind's `position` and `gradeBean`. Rebinding the row
            // replaces it, so it always refers to the grade currently shown.
            rewardImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rewardIcon.setVisibility(View.GONE);
                    // Remember that the reward of this grade has been viewed
                    if (position >= testingPosition) {
                        DataSharedPerferences.setBoolean(gradeBean.id + "", true);
                    }
                    // Requires the adapter's context to be a `BaseNetCompatActivity`. The grade's
                    // `remark` is rendered as HTML in a dialog that has only a confirm button.
                    WarningDialog wd = ((BaseNetCompatActivity) mContext).createWarnDialog();
                    wd.setTitle("奖励内容");
                    wd.setMessage(Html.fromHtml(gradeBean.remark));
                    wd.setmEnsure("我知道了");
                    wd.setHiddenCancelBtn(true);
                    wd.setmOnClickListener(new WarningDialog.WarningDialogClickListner() {
                        @Override
                        public void onClick(WarningDialog dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    wd.show(((BaseNetCompatActivity) mContext).getSupportFragmentManager(), "call");

                }
            });

            // Reset to visible because a previous bind of this recycled row may have hidden it for
            // position 0.
            upgradeTreeStarOutFL.setVisibility(View.VISIBLE);

            // Default star area is full width and 120dp high. The testing row with exams replaces
            // this with wrap-content sizing.
            LinearLayout.LayoutParams flp = new LinearLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    DensityUtils.dp2px(mContext, 120)
            );

            upgradeTreeStarOutFL.setLayoutParams(flp);

            // Removes stars added when this recycled row showed another grade.
            upgradeTreeStarLayout.removeAllViews();

            // The fallback drawable is named from the position counted from the end of the list.
            // Example: with 5 grades, position 1 gives "grade3".
            int defaultImageId = BaseNetCompatActivity.getResourceId("grade" + (mDatas.size() - 1 - position), R.drawable.class);

            // Current-grade row: the large thumbnail is hidden and the exam entry, smaller
            // thumbnail and reward box are shown instead.
            if (position == testingPosition) {
                notExamStatusCenterIv.setVisibility(View.INVISIBLE);
                examStatusCenterLayout.setVisibility(View.VISIBLE);
                examStatusCenterLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        // The fast-double-click check stops a quick second tap from starting the
                        // exam screen twice. The `exams` check is read at click time, not at bind
                        // time.
                        if (!CommonUtils.isFastDoubleClick()) {

                            if (mineBean.exams != null) {
                                Intent intent = new Intent(mContext, RankExamActivity.class);
                                // The result goes to `UpGradeTreeActivity` with request code 1001,
                                // so the context must be that activity here.
                                intent.putExtra("is_org", is_org);
                                ((UpGradeTreeActivity) mContext).startActivityForResult(intent, 1001);
                            } else {
                                MyToast.showToast("试题更新中，敬请期待");
                            }
                        }

                    }
                });
                examStatusRightLayout.setVisibility(View.VISIBLE);

                rewardImg.setImageResource(R.drawable.upgrade_tree_reward_box);
                // The unread badge shows until the reward dialog has been opened for this grade
                // id.
                if (DataSharedPerferences.getBoolean(gradeBean.id + "", false)) {
                    rewardIcon.setVisibility(View.GONE);
                } else {
                    rewardIcon.setVisibility(View.VISIBLE);
                }
                notExamStatusRightLabel.setVisibility(View.GONE);

                examStatusCenterGradeLabel.setText(mineBean.grade_title);


                // At position 0 the testing row shows the completed icon and no stars.
                if (position == 0) {
                    examStatusCenterGradeIV.setImageResource(R.drawable.test_complete);
                    upgradeTreeStarOutFL.setVisibility(View.GONE);
                } else {
                    examStatusCenterGradeIV.setImageResource(R.drawable.upgrade_tree_exam_status_center_icon);

                    if (mineBean.exams != null) {

                        // Both counts arrive as strings. A non-numeric value makes `parseInt`
                        // throw.
                        int total = Integer.parseInt(mineBean.exams.total);

                        int passed = Integer.parseInt(mineBean.exams.passed);

                        LinearLayout.LayoutParams flp2 = new LinearLayout.LayoutParams(
                                FrameLayout.LayoutParams.WRAP_CONTENT,
                                FrameLayout.LayoutParams.MATCH_PARENT
                        );
                        upgradeTreeStarOutFL.setLayoutParams(flp2);

                        // One star per exam: solid for passed, hollow for the rest
                        for (int i = total; i > 0; i--) {
                            // Each star is inflated without a parent; its size is supplied when it
                            // is added to the layout.
                            View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_upgrade_tree_child_star_layout, null);
                            ImageView star_iv = (ImageView) view.findViewById(R.id.star_iv);

                            // The loop runs from `total` down to 1, so solid stars are added last.
                            // Example: total 3, passed 1 gives hollow, hollow, solid.
                            if (i > passed) {
                                star_iv.setImageResource(upgrade_tree_star_hollow_id);
                            } else {
                                star_iv.setImageResource(upgrade_tree_star_solid_id);
                            }

                            if (i == total) {
                                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                                        ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                                        DensityUtils.dp2px(mContext, 30)
                                );
                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        DensityUtils.dp2px(mContext, 30)
                                );
                                upgradeTreeStarLayout.addView(view, lp);
                            } else {
                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        DensityUtils.dp2px(mContext, 30));

                                upgradeTreeStarLayout.addView(view, lp);
                            }

                        }

                    }
                }

                // In the testing row the thumbnail goes to the right-hand image at 50dp. Other
                // rows use the centre image at 90dp. Both fall back to the drawable chosen above.
                Picasso.with(mContext).load(gradeBean.thumbnail)
                        .placeholder(defaultImageId)
                        .error(defaultImageId)
                        .resize(DensityUtils.dp2px(mContext, 50), DensityUtils.dp2px(mContext, 50))
                        .into(examStatusRightIV);

            } else {
                // For non-testing rows the exam entry and right image are hidden and the thumbnail
                // is shown large in the centre.
                notExamStatusCenterIv.setVisibility(View.VISIBLE);
                examStatusCenterLayout.setVisibility(View.GONE);
                examStatusRightLayout.setVisibility(View.GONE);

                Picasso.with(mContext).load(gradeBean.thumbnail)
                        .placeholder(defaultImageId)
                        .error(defaultImageId)
                        .resize(DensityUtils.dp2px(mContext, 90), DensityUtils.dp2px(mContext, 90))
                        .into(notExamStatusCenterIv);

                // Rows before the testing row show an open reward image with no badge, plus a
                // label with the count of users who reached that grade.
                if (position < testingPosition) {


                    if (position == 0) {
                        upgradeTreeStarOutFL.setVisibility(View.GONE);
                    }

                    rewardImg.setImageResource(R.drawable.upgrade_tree_reward_img);
                    rewardIcon.setVisibility(View.GONE);

                    notExamStatusRightLabel.setVisibility(View.VISIBLE);

                    // `users` is inserted into HTML markup, so it is shown highlighted in front of
                    // the white text.
                    Spanned htmlStr = Html.fromHtml(String.format("<font color='#97FF00' size='17'><bold>%s</bold></font><font color='#FFFFFF' size='14'>人已到达，加油哦！</font>", gradeBean.users));

                    notExamStatusRightLabel.setText(htmlStr);



                } else if (position > testingPosition) {
                    // Rows after the testing row get the same closed box and badge handling as the
                    // testing row.
                    rewardImg.setImageResource(R.drawable.upgrade_tree_reward_box);
                    if (DataSharedPerferences.getBoolean(gradeBean.id + "", false)) {
                        rewardIcon.setVisibility(View.GONE);
                    } else {
                        rewardIcon.setVisibility(View.VISIBLE);
                    }
                    notExamStatusRightLabel.setVisibility(View.GONE);
                }

            }

            // The last row hides the left reward layout; every other row shows it again, which
            // also matters after recycling.
            if (position == getItemCount() - 1) {
                examStatusLeftRewardLayout.setVisibility(View.GONE);

            } else {
                examStatusLeftRewardLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Forwarded as the `is_org` extra when the exam screen is opened. It is 0 unless `setIs_org`
     * has been called.
     */
    int is_org;

    public void setIs_org(int is_org) {
        this.is_org = is_org;
    }


}
