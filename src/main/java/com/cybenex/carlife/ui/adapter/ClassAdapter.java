/*
 * Feeds a RecyclerView with course rows, plus one footer row once ten or more courses are held.
 * The constructor reads the last opened course id for this class code from DataSharedPerferences,
 * and the matching row is tinted. setmDates replaces or appends pages and sets the user grade that
 * decides which rows show a lock. A click reports through OnItemClickListener and records the
 * row's position and id, and refresh(true) later uses that position to raise the row's student
 * count.
 */
package com.cybenex.carlife.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cybenex.carlife.R;
import com.cybenex.carlife.model.course.CourseData;
import com.cybenex.carlife.utils.DataSharedPerferences;
import com.cybenex.carlife.utils.DensityUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ClassAdapter extends RecyclerView.Adapter<ClassAdapter.ViewHolder> {
    private Context mContext;
    /**
     * View type values; the footer is 0 and course rows are 1, and onCreateViewHolder and
     * onBindViewHolder both branch on them.
     */
    private final static int IS_NORMAL = 1;
    private final static int IS_FOOTER = 0;
    private ArrayList<CourseData> mDatas;
    /**
     * Becomes true when a page comes back null or empty, which switches the footer from the
     * spinner to the end text; only a page 0 load with data clears it.
     */
    private boolean is_no_data_more;
    private OnItemClickListener mClick;
    /**
     * Id of the last opened course, -1 when none is stored; a click updates it so the next bind of
     * that row gets the highlight.
     */
    private int mLast_id;
    /**
     * Adapter position of the last clicked row, -1 until a click; refresh(true) indexes mDatas
     * with it, so it needs a click first.
     */
    private int mLast = -1;
    private int class_id;
    /**
     * Stays 0 until setmDates runs; any course whose grade is above it shows the no-permission
     * label and the lock icon.
     */
    private int user_grade;

    /**
     * Without a listener, clicks do nothing and mLast and mLast_id are not recorded.
     */
    public void setmClick(OnItemClickListener click) {
        this.mClick = click;
    }

    /**
     * The list passed in is held by reference, so later clearData and addAll calls change the
     * caller's list too.
     */
    public ClassAdapter(ArrayList<CourseData> dates, Context mContext, int class_code) {
        mDatas = dates;
        this.mContext = mContext;
        is_no_data_more = false;
        //初始化SharedPerferences
        DataSharedPerferences.InitDataShared(mContext);
        class_id = class_code;
        //读取字段
        this.mLast_id = DataSharedPerferences.getLastCourse(class_id + "", -1);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder;
        // Both layouts are inflated with attachToRoot false, because RecyclerView attaches the row
        // itself.
        if (viewType == IS_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.list_footer, parent, false);
            holder = new ViewHolder(view, IS_FOOTER);
        } else {
            holder = new ViewHolder(LayoutInflater.from(mContext).inflate(
                    R.layout.list_item_history_video, parent, false), IS_NORMAL);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 to size-1 are courses; with 12 courses, position 12 is the footer.
        return position <= (mDatas.size() - 1) ? IS_NORMAL : IS_FOOTER;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (holder.getItemViewType() == IS_FOOTER) {
            if (is_no_data_more) {
                holder.mProgress.setVisibility(View.GONE);
                holder.mTvFooter.setText("前方没有路了，好忧桑！");
            } else {
                holder.mProgress.setVisibility(View.VISIBLE);
                holder.mTvFooter.setText("正在加载...");
            }
        } else {
            // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
            // from its minimum size.
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.lock_ic);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            final CourseData data = mDatas.get(position);
            // Both branches set a background, so a recycled view never keeps the tint from another
            // course.
            if (data.getId() == mLast_id) {
                holder.mRl.setBackgroundColor(Color.parseColor("#2000AEDF"));
            } else {
                holder.mRl.setBackgroundResource(R.drawable.selector_btn_back);
            }
            // The grade header shows on the first row and wherever the grade differs from the row
            // above; grades 1,1,2 give headers at positions 0 and 2.
            if (position == 0) {
                holder.mLl.setVisibility(View.VISIBLE);
            } else {
                if ((mDatas.get(position)).getGrade() == ((mDatas.get(position - 1)).getGrade())) {
                    holder.mLl.setVisibility(View.GONE);
                } else {
                    holder.mLl.setVisibility(View.VISIBLE);
                }
            }
            //判断权限
            holder.mSort.setText(data.getGrade_title());
            // With user_grade 2, a grade 3 course shows the label and the lock; grade 2 or below
            // shows neither.
            if (data.getGrade() > user_grade) {
                holder.mNoPermission.setVisibility(View.VISIBLE);
                holder.mTitle.setCompoundDrawables(null, null, drawable, null);
            } else {
                holder.mNoPermission.setVisibility(View.GONE);
                holder.mTitle.setCompoundDrawables(null, null, null, null);
            }
            holder.mCount.setText("观看次数" + data.getViews());
            holder.mTitle.setText(data.getTitle());
            holder.mGrade.setText(data.getGrade_title());
            // Type 1 gets the video icon and a play button; every other type gets the article
            // icon.
            if (data.getType() == 1) {
                drawable = mContext.getResources().getDrawable(
                        R.drawable.video_ic);
                holder.mIbPlay.setVisibility(View.VISIBLE);
            } else {
                drawable = mContext.getResources().getDrawable(
                        R.drawable.article_ic);
                holder.mIbPlay.setVisibility(View.GONE);
            }
            // The drawable variable now holds the type icon, which needs its own bounds.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            holder.mGrade.setCompoundDrawables(null, null, drawable, null);
            // The thumbnail is resized to 120 by 70 dp, converted to pixels for this screen.
            Picasso.with(mContext).load(data.getThumbnail())
                    .placeholder(R.drawable.loading_img).error(R.drawable.loading_img)
                    .resize(DensityUtils.dp2px(mContext, 120), DensityUtils.dp2px(mContext, 70)).into(holder.mIv);
            // is_free 0 marks a paid course, whose price is shown after the yuan sign.
            if (data.getIs_free() == 0) {
                holder.mMoney.setVisibility(View.VISIBLE);
                holder.mMoney.setText("¥" + data.getPrice());
            } else {
                holder.mMoney.setVisibility(View.GONE);
            }
            // position and data are captured at bind time; the new highlight is only drawn once
            // the row is bound again.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mClick != null) {
                        mClick.onItemClick(view, position, data);
                        mLast = position;
                        mLast_id = data.getId();
                    }

                }
            });
        }

    }


    @Override
    public int getItemCount() {
        // The footer counts only from ten courses up, e.g. 9 courses give 9 items and 10 courses
        // give 11.
        return mDatas.size() >= 10 ? mDatas.size() + 1 : mDatas.size();
    }

    /**
     * true adds one to the last clicked row's student count and redraws just that row; false
     * redraws every row.
     */
    public void refresh(boolean is_favorite) {
        if (is_favorite) {
            CourseData data = mDatas.get(mLast);
            int count = data.getStudent_count() + 1;
            data.setStudent_count(count);
            mDatas.set(mLast, data);
            notifyItemChanged(mLast);
        } else {
            notifyDataSetChanged();
        }

    }


    /**
     * Every holder looks up all ids, and ids the inflated layout lacks give null, so bind code
     * uses only the fields for its view type.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIv;
        private TextView mCount;
        private TextView mTitle;
        private TextView mGrade;
        private TextView mMoney;
        private RelativeLayout mRl;
        private TextView mSort;
        private TextView mTvFooter;
        private LinearLayout mLl;
        private ProgressBar mProgress;
        private TextView mNoPermission;
        private ImageButton mIbPlay;

        public ViewHolder(View itemView, int ViewType) {
            super(itemView);
            mCount = (TextView) itemView.findViewById(R.id.tv_result_count);
            mTitle = (TextView) itemView.findViewById(R.id.tv_result_title);
            mGrade = (TextView) itemView.findViewById(R.id.tv_result_grade);
            mIv = (ImageView) itemView.findViewById(R.id.iv_result);
            mMoney = (TextView) itemView.findViewById(R.id.tv_result_money);
            mRl = (RelativeLayout) itemView.findViewById(R.id.rl_content);
            mSort = (TextView) itemView.findViewById(R.id.tv_grade_sort_title);
            mLl = (LinearLayout) itemView.findViewById(R.id.ll_sort_bac);
            mIbPlay = (ImageButton) itemView.findViewById(R.id.ib_play);
            mProgress = (ProgressBar) itemView.findViewById(R.id.progress_bar_footer);
            mTvFooter = (TextView) itemView.findViewById(R.id.tv_footer);
            mNoPermission = (TextView) itemView.findViewById(R.id.tv_no_permission);
        }

    }


    /**
     * @param mdatas   获取的数据
     * @param page     当前页
     * @param newGrade 当前的等级
     */
    public void setmDates(ArrayList<CourseData> mdatas, int page, int newGrade) {
        // The size before the change is where appended rows start.
        int count = mDatas.size();
        // A grade of 0 is treated as grade 1.
        if (newGrade != 0) {
            this.user_grade = newGrade;
        } else {
            this.user_grade = 1;
        }
        // Marks the end and redraws the footer position, which exists only when ten or more
        // courses are held.
        if (mdatas == null || mdatas.size() <= 0) {
            is_no_data_more = true;
            notifyItemChanged(mDatas.size());
        } else {
            // Page 0 swaps in the new list and clears the end flag.
            if (page == 0) {
                is_no_data_more = false;
                mDatas = mdatas;
                notifyDataSetChanged();
            } else {
                mDatas.addAll(mdatas);
                // When the list first reaches ten, the footer appears too, so one more row is
                // inserted: with 5 held and 6 added, 7 rows are inserted at position 5.
                notifyItemRangeInserted(count, count < 10 && mDatas.size() >= 10
                        ? mdatas.size() + 1 : mdatas.size());
            }
        }
    }

    public interface OnItemClickListener {
        /*
        *position:点击的位置
        * data:当前的数据
         */
        void onItemClick(View view, int position, CourseData data);
    }

    /**
     * 清空数据
     */
    public void clearData() {
        // Empties the shared list in place.
        mDatas.clear();
        notifyDataSetChanged();
    }

    /**
     * 更新指定位置的课程数据
     *
     * @param data 对应的课程数据
     * @param item 位置
     */
    public void setPositionData(CourseData data, int item) {
        // item must be a valid index into mDatas.
        mDatas.set(item, data);
        notifyItemChanged(item);
    }
}
