/*
 * Binds a list of CourseData rows to a RecyclerView. Each row shows a title, a view count, a grade
 * with a type icon, a thumbnail and an optional price. A boolean mode switches the rows between
 * browsing and selection. In browsing, a tap goes to the HistoryItemClick listener. In selection,
 * a tap toggles the row's delete mark in the data and its check image. The owner switches modes
 * through notifyDataSetChange or notifyDataDelete, which rebind every row, and can read the list
 * back through getmDates to find the rows whose mark is 1.
 */
package com.cybenex.carlife.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.common.collect.Lists;
import com.cybenex.carlife.R;
import com.cybenex.carlife.model.course.CourseData;
import com.cybenex.carlife.utils.DensityUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MyCourseListAdapter extends RecyclerView.Adapter<MyCourseListAdapter.ViewHolder> {
    private ArrayList<CourseData> mDatas = Lists.newArrayList();
    private Context mContext;
    /**
     * When true, rows show the selection image and hide the arrow. It is read both at bind time
     * and at tap time, so changing it needs a full rebind, which the two notify methods do.
     */
    private boolean mIsShowChose; //是否显示编辑删除
    private String mStr;
    private HistoryItemClick mItemClick;

    public ArrayList<CourseData> getmDates() {
        return mDatas;
    }

    /**
     * Stores the passed list reference as it is and rebinds all rows; later edits to that list
     * reach the screen only after another notify call.
     */
    public void setmDates(ArrayList<CourseData> mDates) {
        mDatas = mDates;
        notifyDataSetChanged();
    }

    public MyCourseListAdapter(ArrayList<CourseData> dates, Context context) {
        mDatas = dates;
        mContext = context;
        mIsShowChose = false;
        mStr = "";
    }

    public void setmItemClick(HistoryItemClick itemClick) {
        mItemClick = itemClick;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_history_video, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The position comes from RecyclerView and stays below getItemCount, which is
        // mDatas.size().
        final CourseData data = mDatas.get(position);

        holder.mMoney.setVisibility(View.GONE);

        //标题
        holder.mTitle.setText(data.getTitle());
        holder.mCount.setText("观看次数" + data.getViews());
        holder.mGrade.setText(data.getGrade_title());
        Drawable drawable;
        // Type 1 gets the video icon and a visible play button; any other value gets the article
        // icon and hides the button.
        if (data.getType() == 1) {
            drawable = mContext.getResources().getDrawable(R.drawable.video_ic);
            holder.mIbPlay.setVisibility(View.VISIBLE);
        } else {
            drawable = mContext.getResources().getDrawable(R.drawable.article_ic);
            holder.mIbPlay.setVisibility(View.GONE);
        }
        // setCompoundDrawables needs bounds, unlike the WithIntrinsicBounds variant, so the icon
        // is sized to its minimum width and height before it is placed to the right of the grade
        // text.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        holder.mGrade.setCompoundDrawables(null, null, drawable, null);

        // The thumbnail is resized to 120 by 70 dp converted to pixels for the screen density; the
        // loading image shows while fetching and on failure.
        Picasso.with(mContext)
                .load(data.getThumbnail())
                .placeholder(R.drawable.loading_img)
                .error(R.drawable.loading_img)
                .resize(DensityUtils.dp2px(mContext, 120), DensityUtils.dp2px(mContext, 70))
                .into(holder.mIv);


        // Browsing mode shows the arrow and hides the selection image; selection mode does the
        // reverse.
        if (!mIsShowChose) {
            holder.mMoney.setVisibility(View.VISIBLE);
            holder.mNext.setVisibility(View.VISIBLE);
            holder.mDeleChose.setVisibility(View.GONE);
        } else {
            holder.mMoney.setVisibility(View.GONE);
            holder.mNext.setVisibility(View.GONE);
            holder.mDeleChose.setVisibility(View.VISIBLE);
        }


        //是否付费
        if (data.getIs_free() == 0) { //为0  需要付费  默认
            holder.mMoney.setVisibility(View.VISIBLE);
            holder.mMoney.setText("¥" + data.getPrice());
        } else {
            holder.mMoney.setVisibility(View.GONE);
        }

        //是否选中
        if (data.getIs_delete_mark() == 1) { //选中
            holder.mDeleChose.setBackgroundResource(R.drawable.delate_choose);
        } else { //没选中
            holder.mDeleChose.setBackgroundResource(R.drawable.delate_no_choose);
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item is read again from mDatas when the tap happens, so the toggle writes to
                // whichever object the list holds at that index at that moment.
                CourseData data = mDatas.get(position);
                // In selection mode the tap only flips the mark between 1 and 0 and swaps the
                // image directly. It does not notify the adapter or call the listener.
                if (mIsShowChose) {
                    if (data.getIs_delete_mark() == 1) {
                        data.setIs_delete_mark(0);
                        holder.mDeleChose.setBackgroundResource(R.drawable.delate_no_choose);
                    } else {
                        data.setIs_delete_mark(1);
                        holder.mDeleChose.setBackgroundResource(R.drawable.delate_choose);
                    }
                } else {
                    // The isShow argument is always false here, since this branch runs only when
                    // selection mode is off.
                    if (mItemClick != null) {
                        mItemClick.onClick(view, position, mIsShowChose);
                    }
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTitle;
        private TextView mCount;
        private TextView mGrade;
        private ImageView mIv;
        private LinearLayout mSort;
        private ImageView mDeleChose;
        private TextView mMoney;
        private ImageButton mIbPlay;
        private ImageView mNext;

        public ViewHolder(View itemView) {
            super(itemView);

            mDeleChose = (ImageView) itemView.findViewById(R.id.ib_dele_chose);
            mNext = (ImageView) itemView.findViewById(R.id.result_next);
            mMoney = (TextView) itemView.findViewById(R.id.tv_result_money);
            mIv = (ImageView) itemView.findViewById(R.id.iv_result);
            mGrade = (TextView) itemView.findViewById(R.id.tv_result_grade);
            mTitle = (TextView) itemView.findViewById(R.id.tv_result_title);
            mCount = (TextView) itemView.findViewById(R.id.tv_result_count);
            mSort = (LinearLayout) itemView.findViewById(R.id.ll_sort_bac);
            mIbPlay = (ImageButton) itemView.findViewById(R.id.ib_play);
            // Binding never touches the sort bar, so it is hidden once when the holder is created.
            mSort.setVisibility(View.GONE);
        }
    }


    /**
     * Switches between browsing and selection mode, keeps the current list and rebinds all rows;
     * notifyDataDelete does the same after swapping in a new list.
     */
    public void notifyDataSetChange(boolean boo) {
        mStr = "";
        mIsShowChose = boo;
        notifyDataSetChanged();
    }

    public void notifyDataDelete(ArrayList<CourseData> dates, boolean isDelete) {
        mDatas = dates;
        mStr = "";
        mIsShowChose = isDelete;
        notifyDataSetChanged();
    }


    /**
     * Replaces one row and rebinds only that position; the position must lie between 0 and size
     * minus 1, or ArrayList.set throws.
     */
    public void setPositionData(CourseData data, int position) {
        mDatas.set(position, data);
        notifyItemChanged(position);
    }

    public interface HistoryDeleteClickListener {
        void onClick(View view, boolean isAll, int type);
    }


    public interface HistoryItemClick {
        void onClick(View view, int position, boolean isShow);
    }

}
