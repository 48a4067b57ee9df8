/*
 * Shows course search results, either video or article items, followed by a loading footer row
 * once the result list reaches 100 entries. Each row highlights the current search condition
 * inside the title and shows the price unless the course is free. Tapping a row copies the course
 * into a HisCourseBean, opens CourseVideoPlayerActivity, and raises the row's local view count by
 * one. notifyDataSetAdd appends a page or marks the end of results, and notifyDataSetChange swaps
 * in a new list. Both also store the condition used for highlighting.
 */
package com.cybenex.carlife.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cybenex.carlife.R;
import com.cybenex.carlife.model.course.CourseData;
import com.cybenex.carlife.model.course.HisCourseBean;
import com.cybenex.carlife.ui.activity.CourseVideoPlayerActivity;
import com.cybenex.carlife.utils.DensityUtils;
import com.cybenex.carlife.utils.StringUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<CourseData> mDates;
    private static final int IS_FOOTER = 0;
    private static final int IS_NORMAL = 1;
    /**
     * Text highlighted inside each title. It is empty until a notify method sets it.
     */
    private String mCondition;
    /**
     * Set when an appended page is empty, which switches the footer to its end-of-results text.
     */
    private boolean is_no_data_more;

    public SearchResultAdapter(ArrayList<CourseData> dates, Context context) {
        mDates = dates;
        mContext = context;
        mCondition = "";
        is_no_data_more = false;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = null;
        if (viewType == IS_FOOTER) {
            holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_footer, parent, false));
        } else {
            holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_search_result, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        if (holder.getItemViewType() == IS_NORMAL) {
            final CourseData data = mDates.get(position);
            holder.mGrade.setText(data.getGrade_title());
            //文章 或者 视频
            Drawable drawable;
            // Type 1 gets the video icon and the play overlay. Every other type gets the article
            // icon with the overlay hidden.
            if (data.getType() == 1) {
                drawable = mContext.getResources().getDrawable(R.drawable.video_ic);
                holder.mIvPlay.setVisibility(View.VISIBLE);
            } else {
                drawable = mContext.getResources().getDrawable(R.drawable.article_ic);
                holder.mIvPlay.setVisibility(View.GONE);
            }
            // setCompoundDrawables draws using the drawable's bounds, so they are set to its
            // intrinsic minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

            //加载图片
            Picasso.with(mContext).load(data.getThumbnail()).placeholder(R.drawable.loading_img).error(R.drawable.loading_img).resize(DensityUtils.dp2px(mContext, 120), DensityUtils.dp2px(mContext, 70)).into(holder.mIv);
            // Only is_free 1 hides the price. Every other value shows it after a currency sign.
            if (data.getIs_free() == 1) {
                holder.mMoney.setVisibility(View.GONE);
            } else {
                holder.mMoney.setVisibility(View.VISIBLE);
                holder.mMoney.setText("¥" + data.getPrice());
            }

            holder.mGrade.setCompoundDrawables(null, null, drawable, null);

            // The title, condition and highlight color are passed to
            // StringUtils.setSpecifiedTextsColor for the colored title text.
            holder.mTitle.setText(StringUtils.setSpecifiedTextsColor(data.getTitle(), mCondition, Color.parseColor("#00AEDF")));
            holder.mCount.setText("观看次数" + data.getViews());


            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, CourseVideoPlayerActivity.class );
                    HisCourseBean hisBean = new HisCourseBean();
                    hisBean.id = data.getId() ;
                    hisBean.type = data.getType() ;
                    hisBean.job_type = data.getJob_type() ;
                    // A grade of 0 or below is passed on as 1.
                    hisBean.grade = data.getGrade()>0? data.getGrade() :1;
                    hisBean.grade_title = data.getGrade_title() ;
                    hisBean.is_free = data.getIs_free() ;
                    hisBean.price = data.getPrice() ;
                    hisBean.is_private = data.getIs_private() ;
                    hisBean.owner_name = data.getOwner_name() ;
                    hisBean.title = data.getTitle();
                    hisBean.thumbnail = data.getThumbnail();
                    intent.putExtra("hisCourseBean" , hisBean);
                    intent.putExtra("skip_from" , CourseVideoPlayerActivity.SkipFrom.SEARCH);
                    mContext.startActivity(intent);

                    // Only the local count is raised, and only this row is rebound, so the new
                    // count shows on return without reloading the list.
                    data.setViews(data.getViews() + 1);
                    mDates.set(position , data);
                    notifyItemChanged(position);
                }
            });
        } else {
            if (is_no_data_more) {
                holder.mProgress.setVisibility(View.GONE);
                holder.mTvFooter.setText("前方没有路了，好忧桑！");
            } else {
                holder.mProgress.setVisibility(View.VISIBLE);
                holder.mTvFooter.setText("正在加载...");
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Positions inside the list are results, and the single position past the end is the
        // footer.
        return position <= mDates.size() - 1 ? IS_NORMAL : IS_FOOTER;
    }

    @Override
    public int getItemCount() {
        // The footer row exists only once there are 100 or more results. For example, 40 results
        // give 40 rows, while 100 give 101 rows with the footer at position 100.
        return mDates.size() >= 100 ? mDates.size() + 1 : mDates.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView mIvPlay;
        private TextView mTitle;
        private ImageView mIv;
        private TextView mCount;
        private TextView mMoney;
        private TextView mGrade;
        private ProgressBar mProgress;
        private TextView mTvFooter;

        public ViewHolder(View itemView) {
            super(itemView);
            mTitle = (TextView) itemView.findViewById(R.id.tv_result_title);
            mGrade = (TextView) itemView.findViewById(R.id.tv_result_grade);
            mCount = (TextView) itemView.findViewById(R.id.tv_result_count);
            mMoney = (TextView) itemView.findViewById(R.id.tv_result_money);
            mIv = (ImageView) itemView.findViewById(R.id.iv_result);
            mIvPlay = (ImageView) itemView.findViewById(R.id.iv_play);
            mProgress = (ProgressBar) itemView.findViewById(R.id.progress_bar_footer);
            mTvFooter = (TextView) itemView.findViewById(R.id.tv_footer);
        }
    }

    /**
     * The old row count is taken before adding so the inserted range includes a footer that
     * appears on this page. For example, 95 results plus 10 go from 95 rows to 106, so 11 rows are
     * inserted at 95. With 100 results plus 10, the count goes from 101 to 111, so 10 are
     * inserted.
     */
    public void notifyDataSetAdd(ArrayList<CourseData> date, String condition) {
        int size = mDates.size();
        int oldCount = getItemCount();
        if (date != null && date.size() > 0) {
            mDates.addAll(date);
            notifyItemRangeInserted(size, getItemCount() - oldCount);
        } else {
            is_no_data_more = true;
            // mDates.size() is the footer's position when the footer exists, so only that row is
            // rebound with the end text.
            notifyItemChanged(mDates.size());
        }
        mCondition = condition;
    }

    //更新mDates
    public void notifyDataSetChange(ArrayList<CourseData> dates, String condition) {
        // Replaces the list reference without copying, then redraws every row.
        mDates = dates;
        notifyDataSetChanged();
        mCondition = condition;
    }
}
