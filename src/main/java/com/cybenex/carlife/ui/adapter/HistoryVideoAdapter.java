/*
 * Shows course viewing-history records in a RecyclerView, one row per HisCourseBean, with a date
 * heading above the first row of each run of same-day records. A selection mode, switched through
 * notifyDataSetChange or notifyDataDelete, swaps each row's arrow for a check mark. The check
 * mark's state lives in mChosen by position, with mShowAll as the default for positions that have
 * no entry. Check-mark toggles go to HistoryDeleteClickListener, and ordinary row taps outside
 * selection mode go to HistoryItemClick. Both handlers read the listener fields at tap time, so
 * the listeners may be set at any point before a tap.
 */
package com.cybenex.carlife.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cybenex.carlife.R;
import com.cybenex.carlife.model.course.HisCourseBean;
import com.cybenex.carlife.utils.DateUtils;
import com.cybenex.carlife.utils.DensityUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class HistoryVideoAdapter extends RecyclerView.Adapter<HistoryVideoAdapter.ViewHolder> {

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIv;
        private TextView mGrade;
        private TextView mTitle;
        private TextView mWhere;
        private LinearLayout mSort;
        private TextView mSortDate;
        private ImageView mNext;
        private TextView mMoney;
        private TextView mPermission;
        private ImageButton mIbPlay;
        private ImageView mDeleChose;
        /**
         * Selected state of the record currently bound to this holder; reloaded from mChosen on
         * every bind and flipped by taps.
         */
        private boolean mChose;
        public ViewHolder(View itemView) {
            super(itemView);
            mDeleChose  = (ImageView) itemView.findViewById(R.id.ib_dele_chose);
            mNext  = (ImageView) itemView.findViewById(R.id.result_next);
            mIv = (ImageView) itemView.findViewById(R.id.iv_result);
            mGrade = (TextView) itemView.findViewById(R.id.tv_result_grade);
            mTitle  = (TextView) itemView.findViewById(R.id.tv_result_title);
            mWhere  = (TextView) itemView.findViewById(R.id.tv_result_count);
            mSort  = (LinearLayout) itemView.findViewById(R.id.ll_sort_bac);
            mSortDate  = (TextView) itemView.findViewById(R.id.tv_grade_sort_title);
            mMoney = (TextView) itemView.findViewById(R.id.tv_result_money);
            mPermission = (TextView) itemView.findViewById(R.id.tv_no_permission);
            mIbPlay = (ImageButton) itemView.findViewById(R.id.ib_play);
            mChose = false;
        }
    }

    private Context mContext;
    private ArrayList<HisCourseBean> mDates;
    /**
     * True while rows show the check mark in place of the arrow.
     */
    private boolean mIsShowChose;
    /**
     * Selected state used for any position with no entry in mChosen, so setting it while mChosen
     * is empty selects or clears every row at once.
     */
    private boolean mShowAll;
    /**
     * Selections are keyed by adapter position, not by record, so they stay with positions when
     * the list changes.
     */
    private SparseBooleanArray mChosen = new SparseBooleanArray();

    public HistoryVideoAdapter(ArrayList<HisCourseBean> dates, Context context) {
        mDates = dates;
        mContext = context;
        mIsShowChose = false;
    }

    private HistoryDeleteClickListener mClick;


    public  void  setmClick(HistoryDeleteClickListener historyDeleteClickListener)
    {
        mClick  = historyDeleteClickListener;
    }

    private HistoryItemClick mItemClick;

    public void setmItemClick(HistoryVideoAdapter.HistoryItemClick mItemClick) {
        this.mItemClick = mItemClick;
    }

    @Override
    public HistoryVideoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        HistoryVideoAdapter.ViewHolder holder = new HistoryVideoAdapter.ViewHolder(
                LayoutInflater.from(mContext).inflate(R.layout.list_item_history_video, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final HistoryVideoAdapter.ViewHolder holder, final int position) {
        final HisCourseBean data = mDates.get(position);
        // last_time is parsed as a long before formatting, so a non-numeric value throws
        // NumberFormatException here. The formatted day string is reused below for the heading
        // checks.
        String mStr = DateUtils.toDate(Long.parseLong(data.last_time));
        holder.mTitle.setText(data.title);
        holder.mGrade.setText(data.grade_title);
        // The stored number is shown one higher: number 2 shows lesson 3. Number -1 gives 0, which
        // shows the finished text instead.
        int num = data.number+1;
        Drawable drawable;
        // type 1 is a video, anything else an article
        if(data.type== 1){
            drawable  = mContext.getResources().getDrawable(R.drawable.video_ic);
            holder.mIbPlay.setVisibility(View.VISIBLE);
        }else{
            drawable  = mContext.getResources().getDrawable(R.drawable.article_ic);
            holder.mIbPlay.setVisibility(View.GONE);
        }
        if (num==0){
            holder.mWhere.setText("观看结束");
        }else{
            holder.mWhere.setText("观看至第"+num+"课");
        }

        // setCompoundDrawables draws with the drawable's current bounds, so they are set to its
        // size first or the icon would not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        holder.mGrade.setCompoundDrawables(null, null, drawable, null);
        holder.mPermission.setVisibility(View.GONE);
        if(!mIsShowChose)
        {
            holder.mNext.setVisibility(View.VISIBLE);
            holder.mDeleChose.setVisibility(View.GONE);
        }else{
            holder.mNext.setVisibility(View.GONE);
            holder.mDeleChose.setVisibility(View.VISIBLE);
        }

        // Each row's selection comes from mChosen, defaulting to mShowAll. mChosen is cleared
        // whenever the selection flags are set again, except when a page is added in selection
        // mode.
        if(mChosen.get(position, mShowAll))
        {
            holder.mChose = true;
            holder.mDeleChose.setBackgroundResource(R.drawable.delate_choose);
        }else{
            holder.mChose = false;
            holder.mDeleChose.setBackgroundResource(R.drawable.delate_no_choose);
        }
        // Tapping the check mark flips the holder's state and stores it in mChosen, so a later
        // rebind of this position keeps it. The new state is then reported together with the
        // position.
        holder.mDeleChose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(holder.mChose)
                {
                    holder.mChose = false;
                    holder.mDeleChose.setBackgroundResource(R.drawable.delate_no_choose);
                }else{
                    holder.mChose = true;
                    holder.mDeleChose.setBackgroundResource(R.drawable.delate_choose);
                }
                view.setTag(holder.mChose);
                mChosen.put(position, holder.mChose);
                if (mClick != null) {
                    mClick.onClick(view,holder.mChose,position);
                }
            }
        });

        // The thumbnail is scaled to 120 by 60 dp, converted to pixels. The loading image is shown
        // while it is fetched and again if loading fails.
        Picasso.with(mContext).load(data.thumbnail).
                placeholder(R.drawable.loading_img).error(R.drawable.loading_img)
                .resize(DensityUtils.dp2px(mContext, 120), DensityUtils.dp2px(mContext, 60))
                .into(holder.mIv);
        // The date heading shows on the first row and on any row whose day string differs from the
        // row above. For example, days A, A, B give headings on rows 0 and 2 only.
        if(position==0){
            holder.mSort.setVisibility(View.VISIBLE);
        }else{
            HisCourseBean data_last = mDates.get(position-1);
            String mStr_last = DateUtils.toDate(Long.parseLong(data_last.last_time));
            if(mStr_last.equals(mStr)){
                holder.mSort.setVisibility(View.GONE);
            }else{
                holder.mSort.setVisibility(View.VISIBLE);
            }
        }

        // The day string is compared as text with today's and yesterday's strings from DateUtils,
        // and a match gets the relative label. Any other day shows the date string itself.
        if(DateUtils.getDate().equals(mStr)){
            holder.mSortDate.setText("今天");
        }else if (DateUtils.getLastDay().equals(mStr)){
            holder.mSortDate.setText("昨天");
        }else{
            holder.mSortDate.setText(mStr);
        }

        // A row tap does nothing unless mItemClick is set. In selection mode the tap toggles the
        // check mark just as tapping the mark does; otherwise it reports the record's id with the
        // position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mItemClick != null) {
                    if (mIsShowChose) {
                        if(holder.mChose)
                        {
                            holder.mChose = false;
                            holder.mDeleChose.setBackgroundResource(R.drawable.delate_no_choose);
                        }else{
                            holder.mChose = true;
                            holder.mDeleChose.setBackgroundResource(R.drawable.delate_choose);
                        }
                        view.setTag(holder.mChose);
                        mChosen.put(position, holder.mChose);
                        if (mClick != null) {
                            mClick.onClick(view,holder.mChose,position);
                        }
                    } else {
                        mItemClick.onClick(view, position,mIsShowChose,data.id);
                    }
                }
            }
        });
        holder.mMoney.setVisibility(View.GONE);
    }


    @Override
    public int getItemCount() {
        // Reads mDates directly, so the list must be non-null whenever the RecyclerView asks for
        // the count.
        return mDates.size();
    }


    public  interface  HistoryItemClick{
        void onClick(View view, int position,boolean showChose,int id);
    }

    public  interface  HistoryDeleteClickListener{
        /**
         * checked is the new selection state of the row at position.
         */
        void onClick(View view,boolean checked,int position);
    }

    public void notifyDataSetChange( boolean show,boolean showall)
    {
        // Used to enter or leave selection mode and to select or clear all rows. Dropping the
        // per-row entries makes every row take showall, so (true, true) shows every row checked.
        mIsShowChose = show;
        mShowAll = showall;
        mChosen.clear();
        notifyDataSetChanged();
    }

    public void notifyDataDelete(ArrayList<HisCourseBean>dates , boolean show,boolean showall)
    {
        // Swaps in the new list reference and redraws every row against it.
        mDates = dates;
        mIsShowChose = show;
        mShowAll = showall;
        if (!show) {
            mChosen.clear();
        }
        notifyDataSetChanged();
    }

}
