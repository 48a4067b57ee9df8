/*
 * Lists saved resumes on top of BaseRecyclerViewAdapter, whose fields supply the inflated row
 * root, the context and the click listeners. createViewHolder returns a footer holder for view
 * type 1 and a resume holder otherwise, and ButterKnife fills the resume holder's fields in its
 * constructor. One row layout serves two data shapes. ResumeDetails shows layout1 and the status
 * line, and ResumeCaptureDetails shows layout2 and the phone line. Both branches set the
 * visibility of both groups, so a recycled row never shows the other shape's group.
 */
package com.cybenex.carlife.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cybenex.carlife.R;
import com.cybenex.carlife.model.recruit.ResumeCaptureDetails;
import com.cybenex.carlife.model.recruit.ResumeDetails;
import com.cybenex.carlife.ui.adapter.base.BaseRecyclerViewAdapter;
import com.cybenex.carlife.ui.adapter.base.BaseViewHolder;
import com.cybenex.carlife.utils.DensityUtils;
import com.squareup.picasso.Picasso;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class CollectResumeAdapter extends BaseRecyclerViewAdapter {
    public CollectResumeAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public int getItemLayout() {
        // Row layout holding every view the resume holder binds, including both the layout1 and
        // layout2 groups.
        return R.layout.activity_recruit_common_talent_item_view;
    }

    @Override
    public BaseViewHolder createViewHolder(int viewType) {
        // View type 1 gets the shared footer holder; any other value gets a resume row.
        if (viewType == 1) {
            return new CommonFooterViewHolder(itemLayoutRootView, mOnItemClickListener, mOnItemLongClickListener);
        } else {
            return new CollectResumeAdapterViewHolder(itemLayoutRootView, mOnItemClickListener, mOnItemLongClickListener);
        }
    }

    class CollectResumeAdapterViewHolder extends BaseViewHolder {
        /**
         * 求职者名字
         */
        @Bind(R.id.talentNameTV)
        TextView talentNameTV;
        /**
         * 是否认证
         */
        @Bind(R.id.isAuthentication)
        ImageView isAuthentication;
        /**
         * 求职者头像
         */
        @Bind(R.id.talentAvatarCIV)
        ImageView talentAvatarCIV;
        /**
         * 求职者状态
         */
        @Bind(R.id.talentStatusTV)
        TextView talentStatusTV;
        /**
         * 求职职位
         */
        @Bind(R.id.positionNameTV)
        TextView positionNameTV;
        /**
         * 期望薪资
         */
        @Bind(R.id.expectSalaryTV)
        TextView expectSalaryTV;
        /**
         * 期望工作地点
         */
        @Bind(R.id.addressValueIntentionTV)
        TextView addressValueIntentionTV;
        @Bind(R.id.phoneTV)
        TextView phoneTV;
        @Bind(R.id.positionNameTV2)
        TextView positionNameTV2;
        @Bind(R.id.expectSalaryTV2)
        TextView expectSalaryTV2;
        /**
         * 工作地点
         */
        @Bind(R.id.addressValueTV)
        TextView addressValueTV;
        /**
         * 工作年限
         */
        @Bind(R.id.experienceValueTV)
        TextView experienceValueTV;
        /**
         * 最高学历水平
         */
        @Bind(R.id.educationValueTV)
        TextView educationValueTV;
        @Bind(R.id.layout1)
        View layout1;
        @Bind(R.id.layout2)
        View layout2;

        public CollectResumeAdapterViewHolder(View itemLayoutRootView, OnItemClickListener mItemClickListener, OnItemLongClickListener onItemLongClickListener) {
            super(itemLayoutRootView, mItemClickListener, onItemLongClickListener);
            // Binding right after super means every field is set before any bindItemData call; a
            // missing id throws here.
            ButterKnife.bind(this, itemLayoutRootView);
        }

        /**
         * Left empty because ButterKnife has already found every view in the constructor.
         */
        @Override
        protected void findView(View itemLayoutRootView) {
        }


        @Override
        public void bindItemData(Object object, int position) {
            // An object of neither type leaves the row as it was last bound.
            if (object instanceof ResumeDetails) {
                layout1.setVisibility(View.VISIBLE);
                talentStatusTV.setVisibility(View.VISIBLE);
                layout2.setVisibility(View.GONE);
                phoneTV.setVisibility(View.GONE);

                ResumeDetails bean = (ResumeDetails) object;
                // An empty avatar URL shows the placeholder directly; otherwise Picasso loads a 44
                // dp square with the same placeholder and error image.
                if (!TextUtil.isEmpty(bean.getUser().getAvatar())) {
                    Picasso.with(CollectResumeAdapter.this.mContext)
                            .load(bean.getUser().getAvatar())
                            .resize(DensityUtils.dp2px(CollectResumeAdapter.this.mContext, 44), DensityUtils.dp2px(CollectResumeAdapter.this.mContext, 44))
                            .placeholder(R.drawable.no_photo)
                            .error(R.drawable.no_photo)
                            .into(talentAvatarCIV);
                } else {
                    talentAvatarCIV.setImageResource(R.drawable.no_photo);
                }
                // An auth_level above 0 shows the verified badge.
                if (bean.getUser().getProfile().getAuth_level() > 0) {
                    isAuthentication.setVisibility(View.VISIBLE);
                } else {
                    isAuthentication.setVisibility(View.GONE);
                }
                talentNameTV.setText(bean.getUser().getProfile().getReal_name());// 求职人名字
                talentStatusTV.setText(bean.getWork_status_title());// 求职状态
                positionNameTV.setText(bean.getJob_intention().getTitle());// 期望职位
                expectSalaryTV.setText(bean.getJob_intention().getSalary_level_title());// 期望薪资
                // Without an address both city views are cleared, so a recycled row shows no
                // stale city.
                if (bean.getJob_intention().getAddress() != null) {
                    addressValueTV.setText(bean.getJob_intention().getAddress().getCity());// 期望工作地点
                    addressValueIntentionTV.setText(bean.getJob_intention().getAddress().getCity());// 期望工作地点
                } else {
                    addressValueTV.setText("");
                    addressValueIntentionTV.setText("");
                }
                // Seniority gets 年 appended unless it already ends with it, e.g. 3 shows as 3年.
                String experienceStr = String.valueOf(bean.getUser().getProfile().getSeniority());
                if (!TextUtils.isEmpty(experienceStr) && !experienceStr.endsWith("年")) {
                    experienceStr = experienceStr + "年";
                }
                experienceValueTV.setText(experienceStr);// 工作年限
                educationValueTV.setText(bean.getMax_education().getDegree_title());// 最高学历水平
            } else if (object instanceof ResumeCaptureDetails) {
                layout1.setVisibility(View.GONE);
                talentStatusTV.setVisibility(View.GONE);
                layout2.setVisibility(View.VISIBLE);
                phoneTV.setVisibility(View.VISIBLE);
                // Cancelling stops a pending avatar load from an earlier ResumeDetails bind from
                // replacing the placeholder, since these rows have no avatar.
                Picasso.with(CollectResumeAdapter.this.mContext).cancelRequest(talentAvatarCIV);
                talentAvatarCIV.setImageResource(R.drawable.no_photo);
                isAuthentication.setVisibility(View.GONE);

                ResumeCaptureDetails bean = (ResumeCaptureDetails) object;
                talentNameTV.setText(bean.user_name);// 求职人名字
                phoneTV.setText(String.valueOf(bean.user_phone));
                positionNameTV2.setText(bean.job_title);// 期望职位
                expectSalaryTV2.setText(bean.job_salary_level_title);// 期望薪资
                // These rows put the area only in addressValueTV, inside the visible group.
                addressValueTV.setText(bean.job_area);// 期望工作地点
                // The suffix is written back into the bean, and the contains check keeps repeated
                // binds from adding 年 twice.
                if (!TextUtils.isEmpty(bean.user_seniority) && !bean.user_seniority.contains("年")) {
                    bean.user_seniority = bean.user_seniority + "年";
                }
                experienceValueTV.setText(bean.user_seniority);// 工作年限
                educationValueTV.setText(bean.max_education);// 最高学历水平
            }
        }
    }
}
