/*
 * Feeds a RecyclerView with recruitment listings followed by one footer row. getItemViewType picks
 * one of two listing layouts from each item's job type, and any position past the data gets the
 * footer. onCreateViewHolder inflates the matching layout, and onBindViewHolder fills only the
 * views that layout has. A tap opens a details screen or goes to a listener, and it records the
 * tapped position in mPosition so setmPosition can later drop that row. setmDatas replaces the
 * list or appends a page, and an empty appended page switches the footer to its end-of-list text.
 */
package com.cybenex.carlife.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cybenex.carlife.R;
import com.cybenex.carlife.app.MyApplication;
import com.cybenex.carlife.model.recruit.RecruitItems;
import com.cybenex.carlife.ui.activity.LoginActivity;
import com.cybenex.carlife.ui.activity.PositionDetailsActivity;
import com.cybenex.carlife.ui.activity.RecruitJobDetailsActivity;
import com.cybenex.carlife.ui.view.PersonalCircleImageView;
import com.cybenex.carlife.utils.DateUtils;
import com.cybenex.carlife.utils.DensityUtils;
import com.cybenex.carlife.utils.MyToast;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class RecruitPositionAdapter extends RecyclerView.Adapter<RecruitPositionAdapter.ViewHolder> {


    /**
     * View types are the footer, a listing whose job type is 0, and a listing with any other job
     * type. getItemViewType chooses among them.
     */
    private static final int IS_FOOTER = 0;
    private static final int IS_NORMAL_NEW = 1;
    private static final int IS_NORMAL_ORIGN = 2;
    private ArrayList<RecruitItems> mDatas;
    /**
     * Adapter position of the last tapped listing. It stays -1 until a listing is tapped, so
     * setmPosition should only run after a tap.
     */
    private int mPosition = -1;
    private Context mContext;
    /**
     * Set only when an appended page comes back empty. A reload or a non-empty page clears it, and
     * the footer binding reads it.
     */
    private boolean is_no_data = false;//是否没有更多

    /**
     * Optional. When it is set, taps on job-type-0 rows are passed here instead of opening
     * RecruitJobDetailsActivity.
     */
    private OnItemClickListener mClick;

    public void setmClick(OnItemClickListener listener) {
        mClick = listener;
    }

    /**
     * Keeps a reference to the caller's list, so later pages appended by setmDatas go into that
     * same list.
     */
    public RecruitPositionAdapter(ArrayList<RecruitItems> datas, Context context) {
        mDatas = datas;
        mContext = context;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = null;
        // All three layouts share one ViewHolder class. Only the inflated layout differs.
        if (viewType == IS_NORMAL_NEW) {
            holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_recruit_main, parent, false));
        } else if(viewType == IS_NORMAL_ORIGN){
            holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_recruit , parent , false));
        }else {
            holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_recruit_footer, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (holder.getItemViewType() == IS_NORMAL_NEW) {
            final RecruitItems data = mDatas.get(position);
            // Each toggle sets both visible and gone, because a recycled holder may still show the
            // state left by the previous item.
            if (data.getUser_is_auth() == 1) {
                holder.mIsCer.setVisibility(View.VISIBLE);
            } else {
                holder.mIsCer.setVisibility(View.GONE);
            }


            holder.mPositionName.setText(data.getTitle());

            String experience_level_title = data.getExperience_level_title();
            holder.mYears.setText(experience_level_title);

            holder.mSalary.setText(data.getSalary_level_title());
            holder.mCompany.setText(data.getOrganization_title());

            // The times are in seconds, and 1000L makes the product a long. For example,
            // 1,500,000,000 s becomes 1,500,000,000,000 ms with no int overflow.
            String s = DateUtils.toDate(data.getUpdate_time_unix()*1000L);

            // The formatted date is compared as a string with DateUtils' current and previous day.
            // A match shows the "today" or "yesterday" label, and otherwise the date itself is
            // shown.
            if (DateUtils.getDate().equals(s)){
                holder.mCreatTime.setText("今天");
            }else if (DateUtils.getLastDay().equals(s)){
                holder.mCreatTime.setText("昨天");
            }else {
                holder.mCreatTime.setText(s);
            }

            // A null education title falls back to a fixed "no requirement" label.
            if (data.getEducation_level_title() == null) {
                holder.mDegree.setText("不限");
            } else {
                holder.mDegree.setText(data.getEducation_level_title());
            }
            int status = data.getStatus();

            // Only status 1 hides the mNoUse badge. Every other status shows it.
            if (status == 1) {
                holder.mNoUse.setVisibility(View.GONE);
            } else {
                holder.mNoUse.setVisibility(View.VISIBLE);
            }

            holder.mLocation.setText(data.getCity());

            // A null job title becomes an empty string, so the line reads the user name followed
            // by a space and nothing else.
            String title = "";
            if (data.getUser_job_title() != null) {
                title = data.getUser_job_title();
            }
            String s1 = data.getUser_name() + " " + title;
            holder.mDirector.setText(s1);

            // The size label is hidden when TextUtil.isEmpty reports the title empty. Otherwise it
            // is shown again, since the holder may have been hidden by an earlier bind.
            if (TextUtil.isEmpty(data.getOrganization_size_level_title())) {
                holder.mSize.setVisibility(View.GONE);
            } else {
                holder.mSize.setVisibility(View.VISIBLE);
                holder.mSize.setText(data.getOrganization_size_level_title());
            }

            // The avatar is resized to a 40dp square, with the same drawable used while loading
            // and on error.
            Picasso.with(mContext).load(data.getUser_avatar()).placeholder(R.drawable.no_photo).error(R.drawable.no_photo).resize(DensityUtils.dp2px(mContext, 40), DensityUtils.dp2px(mContext, 40)).into(holder.mPhoto);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mClick != null){
                        // The position is recorded in both branches, so a later setmPosition
                        // removes this row whichever way the tap was handled.
                        mPosition = position;
                        mClick.OnItemClick(view,data.getId());
                    }else {
                        mPosition = position;
                        Intent intent = new Intent(mContext, RecruitJobDetailsActivity.class);
                        intent.putExtra("id", data.getId());
                        mContext.startActivity(intent);
                    }
                }
            });
        } else if (holder.getItemViewType() == IS_NORMAL_ORIGN){
            final RecruitItems data = mDatas.get(position);
            if (data != null){
                holder.mTitle.setText(data.getTitle());

                String s = DateUtils.toDate(data.getUpdate_time_unix()*1000L);

                if (DateUtils.getDate().equals(s)){
                    holder.mCreatTime.setText("今天");
                }else if (DateUtils.getLastDay().equals(s)){
                    holder.mCreatTime.setText("昨天");
                }else {
                    holder.mCreatTime.setText(s);
                }

                // The street is shown after a fixed address label.
                holder.mLocation.setText("地址："+data.getStreet());

                holder.mSalary.setText(data.getSalary_level_title());


                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Details open only when the application holds a non-empty token. With a
                        // null or empty token the user gets a login hint and is sent to
                        // LoginActivity instead.
                        if (!TextUtils.isEmpty(MyApplication.getApplication().getToken())) {
                            mPosition = position;
                            Intent intent2 = new Intent(mContext, PositionDetailsActivity.class);
                            intent2.putExtra("id", data.getId());
                            mContext.startActivity(intent2);
                        } else {
                            MyToast.showToast("登录后才能查看详情哦");
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        }
                    }
                });

            }
        }else {
            // Loading and end-of-list text appear only once the list holds 10 or more entries. A
            // shorter list cannot have another page to fetch, so the footer stays blank.
            if (mDatas.size() >= 10){
                if (is_no_data) {
                    holder.mBar.setVisibility(View.GONE);
                    holder.mFooter.setVisibility(View.VISIBLE);
                    holder.mFooter.setText("前方没有路了，好忧桑！");
                    return;
                }else {
                    holder.mBar.setVisibility(View.VISIBLE);
                    holder.mFooter.setVisibility(View.VISIBLE);
                    holder.mFooter.setText("正在加载...");
                }
            }else {
                // INVISIBLE rather than GONE keeps the footer row's space.
                holder.mBar.setVisibility(View.INVISIBLE);
                holder.mFooter.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Positions inside the data use the job type: 0 gives the new layout and anything else the
        // original one. Null entries and the position past the end fall through to the footer.
        if (position <= mDatas.size() -1){
            if (mDatas.get(position) != null){
                if (mDatas.get(position).getJob_type() == 0){
                    return IS_NORMAL_NEW;
                }else {
                    return IS_NORMAL_ORIGN;
                }
            }
        }
        return IS_FOOTER;
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer, so for 15 listings positions 0 to 14 are data and 15 is
        // the footer. A null list shows nothing.
        return mDatas != null ? mDatas.size() + 1 : 0;
    }

    /**
     * Holds the views of whichever layout it was inflated with. IDs missing from that layout leave
     * their fields null, so each bind branch touches only its own layout's fields.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mNoUse;//状态
        private TextView mIsCer;
        private PersonalCircleImageView mPhoto;//头像
        private TextView mPositionName;//招聘标题
        private TextView mSalary;//薪水待遇
        private TextView mLocation;//地点
        private TextView mYears;//经验
        private TextView mDegree;//学历
        private TextView mCompany;//公司名
        private TextView mDirector;//发布人名-职位
        private TextView mSize;//公司规模
        private TextView mCreatTime;//更新时间

        private TextView mTitle;

        private ProgressBar mBar;
        private TextView mFooter;


        public ViewHolder(View itemView) {

            super(itemView);
            mNoUse = (ImageView) itemView.findViewById(R.id.iv_no_use);
            mPhoto = (PersonalCircleImageView) itemView.findViewById(R.id.iv_photo);
            mPositionName = (TextView) itemView.findViewById(R.id.tv_position_name);
            mSalary = (TextView) itemView.findViewById(R.id.tv_salary);
            mLocation = (TextView) itemView.findViewById(R.id.tv_location);
            mIsCer = (TextView) itemView.findViewById(R.id.tv_is_cer);
            mYears = (TextView) itemView.findViewById(R.id.tv_years);
            mDegree = (TextView) itemView.findViewById(R.id.tv_degree);
            mCompany = (TextView) itemView.findViewById(R.id.tv_company);
            mDirector = (TextView) itemView.findViewById(R.id.tv_name_position);
            mSize = (TextView) itemView.findViewById(R.id.tv_size);
            mCreatTime = (TextView) itemView.findViewById(R.id.tv_time);
            mBar = (ProgressBar) itemView.findViewById(R.id.progress_bar_footer);
            mFooter = (TextView) itemView.findViewById(R.id.tv_footer);
            mTitle = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    //更新mDatas
    public void setmDatas(ArrayList<RecruitItems> datas, int mCurrent) {
        // The old size is read before any change, because it is the insert position for an
        // appended page.
        int size = mDatas.size();
        // mCurrent 0 means a reload: the whole list is swapped and the end flag is reset.
        if (mCurrent == 0) {
            is_no_data = false;
            mDatas = datas != null ? datas : new ArrayList<RecruitItems>();
            notifyDataSetChanged();
        } else {
            if (datas != null && datas.size() > 0) {
                is_no_data = false;
                mDatas.addAll(datas);
                // For example, with 20 entries and a page of 10, rows 20 to 29 are reported as
                // inserted and the footer moves to 30.
                notifyItemRangeInserted(size, datas.size());
            } else {
                is_no_data = true;
                // mDatas.size() is the footer's position, so only the footer is rebound to show
                // the end text.
                notifyItemChanged(mDatas.size());
            }
        }
    }

    /**
     * Removes the entry at the last tapped position and rebinds every row. Each click closure
     * captured its bind-time position, so the full refresh keeps them in step.
     */
    public void setmPosition() {
        mDatas.remove(mPosition);
        notifyDataSetChanged();
    }


    /**
     * Receives the clicked row view and the listing id.
     */
    public interface OnItemClickListener {
        void OnItemClick(View view, int id);
    }
}
