/*
 * Lists exam results in a RecyclerView with section headers, a colored score and an optional
 * delete mode in which rows act as checkboxes. The header logic expects results with
 * organization_id 0 to come first, since a header shows only at the top and where organization_id
 * first turns non-zero. Selection is kept in two places. Each holder's is_select flag covers the
 * row on screen, and mSelected, keyed by result id, survives recycling, with mAll as the default
 * for ids it lacks. notifyDataSetChange and showDelate set the mode and the default together and
 * clear mSelected. Outside delete mode a tap opens the exam result screen.
 */
package com.cybenex.carlife.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybenex.carlife.R;
import com.cybenex.carlife.model.personal.MyAchieveData;
import com.cybenex.carlife.ui.activity.ExamResultActivity;
import com.cybenex.carlife.ui.view.PersonalCircleImageView;
import com.cybenex.carlife.utils.DateUtils;
import com.cybenex.carlife.utils.DensityUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class MyAchievementAdapter extends RecyclerView.Adapter<MyAchievementAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<MyAchieveData> mDatas;
    private AchieveItemClickListener mClick;
    /**
     * Indexed directly by paper_number, so 0 maps to the first entry and 19 to the last.
     */
    private String[] mTextArray;
    /**
     * True while delete mode is on. It shows the select icon and turns row taps into toggles.
     */
    private boolean mIsShow;
    /**
     * Default selection for rows that have no entry in mSelected.
     */
    private boolean mAll;
    /**
     * Per-id choices made by taps since the last mode change. They outlive view recycling, which
     * rebinds holder.is_select.
     */
    private HashMap<Integer, Boolean> mSelected = new HashMap<>();

    public MyAchievementAdapter(ArrayList<MyAchieveData> datas, Context context) {
        this.mDatas = datas;
        this.mContext = context;
        mTextArray = new String[]{"一", "二", "三", "四", "五", "六", "七", "八",
                "九", "十", "十一", "十二", "十三", "十四", "十五", "十六", "十七", "十八",
                "十九", "二十"};
        mIsShow = false;
        mAll = false;
    }

    public void setmClick(AchieveItemClickListener click) {
        this.mClick = click;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.list_item_my_achievement, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // For example, organization ids 0, 0, 7, 7 give headers at positions 0 and 2, while ids 7,
        // 7 give a single header at position 0 with the non-zero text.
        final MyAchieveData data = mDatas.get(position);
        // section header: first item, and the first car-company exam after the others
        if (position == 0) {
            if (data.getOrganization_id() != 0) {
                holder.mSortTitle.setText("车企升级考试");
            } else {
                holder.mSortTitle.setText("云帆升级考试");
            }
            holder.mSortTitle.setVisibility(View.VISIBLE);
        } else {
            // A header appears only where the organization id switches from zero to non-zero.
            // Other rows set GONE because a recycled holder may still show a header.
            if (mDatas.get(position).getOrganization_id() != 0 && mDatas.get(position - 1).getOrganization_id() == 0) {
                holder.mSortTitle.setVisibility(View.VISIBLE);
                holder.mSortTitle.setText("车企升级考试");
            }else {
                holder.mSortTitle.setVisibility(View.GONE);
            }
        }
        // Rebinding takes is_select from the row's tapped state, or from mAll if it has not been
        // tapped since delete mode was last set.
        if (mIsShow) {
            holder.mDelate.setVisibility(View.VISIBLE);
            // A null lookup means the id has not been tapped since the last clear, so mAll
            // decides. With mAll true and mSelected {12=false}, row 12 shows unselected and every
            // other row selected.
            Boolean selected = mSelected.get(data.getId());
            if (selected != null ? selected : mAll) {
                holder.is_select = true;
                holder.mDelate.setImageResource(R.drawable.delate_choose);
            } else {
                holder.is_select = false;
                holder.mDelate.setImageResource(R.drawable.delate_no_choose);
            }
        } else {
            holder.mDelate.setVisibility(View.GONE);
        }
        Picasso.with(mContext).load(data.getGrade_thumbnail())
                .placeholder(R.drawable.no_photo)
                .error(R.drawable.no_photo)
                .resize(DensityUtils.dp2px(mContext, 68), DensityUtils.dp2px(mContext, 68))
                .into(holder.mIv);
        String num;
        // For example, paper_number 2 takes the third entry, while 20 or more falls back to the
        // first.
        if (data.getPaper_number() < mTextArray.length) {
            num = mTextArray[data.getPaper_number()];
        } else {
            num = "一";
        }
        holder.mExamGrade.setText("第" + num + "套：" + data.getPaper_title());
        holder.mExamTitle.setText(data.getGrade_title());
        // create_time is in seconds. Multiplying by the long 1000L keeps the millisecond value out
        // of int range limits, since 1,500,000,000 s is 1.5 trillion ms.
        holder.mExamTime.setText(DateUtils.myAchievetoDate(data.getCreate_time() * 1000L));
        holder.mScore.setText(data.getScore() + "");
        // Only is_passed == 1 gets the pass color; any other value, 0 included, gets the fail
        // color.
        if (data.getIs_passed() == 1) {
            holder.mScore.setTextColor(Color.parseColor("#00C369"));
        } else {
            holder.mScore.setTextColor(Color.parseColor("#FF5F5F"));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsShow) {
                    if (mClick != null) {
                        // The listener receives the state the row is about to take, so an
                        // unselected row reports true; it is called before the holder flips.
                        mClick.onClick(v, data.getId(), !holder.is_select);
                    }
                    if (holder.is_select) {
                        holder.is_select = false;
                        holder.mDelate.setImageResource(R.drawable.delate_no_choose);
                    } else {
                        holder.is_select = true;
                        holder.mDelate.setImageResource(R.drawable.delate_choose);
                    }
                    // Recording the flip by id lets the choice survive recycling and scrolling
                    // back.
                    mSelected.put(data.getId(), holder.is_select);
                } else {
                    Intent intent = new Intent(mContext, ExamResultActivity.class);
                    intent.putExtra("id", data.getId());
                    intent.putExtra("paper_id", data.getPaper_id());
                    mContext.startActivity(intent);
                }
            }
        });

        // The icon toggles the same way as the row. Being GONE outside delete mode, it can only be
        // tapped while that mode is on.
        holder.mDelate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClick != null) {
                    mClick.onClick(v, data.getId(), !holder.is_select);
                }
                if (holder.is_select) {
                    holder.is_select = false;
                    holder.mDelate.setImageResource(R.drawable.delate_no_choose);
                } else {
                    holder.is_select = true;
                    holder.mDelate.setImageResource(R.drawable.delate_choose);
                }
                mSelected.put(data.getId(), holder.is_select);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mSortTitle;
        private TextView mExamTitle;
        private TextView mExamGrade;
        private TextView mExamTime;
        private TextView mScore;
        private PersonalCircleImageView mIv;
        private ImageView mDelate;
        private ImageView mNext;
        private TextView mSuffix;
        private boolean is_select;

        public ViewHolder(View itemView) {
            super(itemView);
            mSortTitle = (TextView) itemView.findViewById(R.id.tv_grade_sort_title);
            mExamTitle = (TextView) itemView.findViewById(R.id.tv_exam_grade);
            mExamGrade = (TextView) itemView.findViewById(R.id.tv_exam_title);
            mExamTime = (TextView) itemView.findViewById(R.id.tv_exam_time);
            mScore = (TextView) itemView.findViewById(R.id.tv_score);
            mIv = (PersonalCircleImageView) itemView.findViewById(R.id.iv_exam_grade);
            mDelate = (ImageView) itemView.findViewById(R.id.iv_delate_achieve);
            mNext = (ImageView) itemView.findViewById(R.id.result_next);
            mSuffix = (TextView) itemView.findViewById(R.id.tv_suffix);
            // Starts false, and onBindViewHolder overwrites it whenever delete mode is on.
            is_select = false;
        }
    }

    /**
     * Replaces data and mode at once. Clearing mSelected makes mAll the state of every row, so
     * all=true shows every row selected.
     */
    public void notifyDataSetChange(ArrayList<MyAchieveData> datas, boolean is_show, boolean all) {
        this.mDatas = datas;
        mIsShow = is_show;
        mAll = all;
        mSelected.clear();
        notifyDataSetChanged();
    }

    /**
     * Applies the same reset without new data, turning delete mode on or off and selecting or
     * clearing every row at once through all.
     */
    public void showDelate(boolean is_show, boolean all) {
        mIsShow = is_show;
        mAll = all;
        mSelected.clear();
        notifyDataSetChanged();
    }

    /**
     * id is the result id, and isSelected is the state the row takes after the tap.
     */
    public interface AchieveItemClickListener {
        void onClick(View view, int id, boolean isSelected);
    }
}
