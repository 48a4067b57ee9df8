/*
 * Shows a paged list of job postings with a trailing footer row that shows either a loading
 * indicator or an end-of-list message. setmDatas replaces the list on page 0 and appends on later
 * pages, sending the matching change notifications; the is_no_data_more flag it sets decides what
 * the footer shows. The footer exists only when hidden is false and at least 10 postings are
 * loaded. Tapping a posting forwards it and its position to the listener from setmClick.
 */
package com.cybenex.carlife.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cybenex.carlife.R;
import com.cybenex.carlife.model.recruit.RecruitItems;
import com.cybenex.carlife.utils.DateUtils;

import java.util.ArrayList;

public class RecruitAdapter extends RecyclerView.Adapter<RecruitAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, RecruitItems data, int position);
    }


    private ArrayList<RecruitItems> mDatas;
    private OnItemClickListener mClick;
    private Context mContext;

    public void setmClick(OnItemClickListener mClick) {
        this.mClick = mClick;
    }

    private boolean hidden = false;

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public RecruitAdapter(ArrayList<RecruitItems> datas, Context context) {
        mDatas = datas;
        mContext = context;
    }


    private static final int IS_NORMAL = 1;
    private static final int IS_FOOTER = 0;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder;
        if (viewType == IS_NORMAL) {
            holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_recruit, parent, false));
        } else {
            holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_footer, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (holder.getItemViewType() == IS_NORMAL) {
            final RecruitItems data = mDatas.get(position);
            if (data != null) {
                holder.mTitle.setText(data.getTitle());
                // update_time_unix is in seconds; the 1000L literal makes the millisecond product
                // a long. The formatted date is compared with DateUtils' today and yesterday
                // strings to pick a relative label.
                String time = DateUtils.toDate(data.getUpdate_time_unix() * 1000L);
                if (DateUtils.getDate().equals(time)) {
                    holder.mTime.setText("今天");
                } else if (DateUtils.getLastDay().equals(time)) {
                    holder.mTime.setText("昨天");
                } else {
                    holder.mTime.setText(time);
                }
                holder.mLocation.setText("地址：" + data.getStreet());
                holder.mSalary.setText(data.getSalary_level_title());

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mClick != null) {
                            // position is the index captured when this row was bound.
                            mClick.onItemClick(view, data, position);
                        }
                    }
                });
            }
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
        // Any index past the last posting is treated as the footer; getItemCount only ever adds
        // one, at index mDatas.size().
        return position <= mDatas.size() - 1 ? IS_NORMAL : IS_FOOTER;
    }

    @Override
    public int getItemCount() {
        // Examples: 7 postings give 7 rows and no footer; 12 give 13 rows with the footer at 12;
        // with hidden set, 12 give 12.
        return mDatas == null ? 0 : hidden ? mDatas.size() : mDatas.size() >= 10 ? mDatas.size() + 1 : mDatas.size();
    }


    private boolean is_no_data_more = false;

    public void setmDatas(ArrayList<RecruitItems> datas, int page) {
        // The old size, taken before any change, is where appended rows begin.
        int position = mDatas.size();
        // An empty result on page 0 clears the list; when the footer is enabled it also marks the
        // end and redraws the row at index mDatas.size(), the footer slot. The flag is cleared
        // only by a non-empty page 0.
        if (datas == null || datas.size() <= 0) {
            if (page == 0) {
                this.mDatas = new ArrayList<RecruitItems>();
                notifyDataSetChanged();
            }
            if (!hidden) {
                is_no_data_more = true;
                notifyItemChanged(mDatas.size());
            }
        } else {
            if (page == 0) {
                is_no_data_more = false;
                this.mDatas = datas;
                notifyDataSetChanged();
            } else {
                this.mDatas.addAll(datas);
                // The count includes the footer when this append first lifts the list to 10: old
                // size 8 plus 5 new gives 13, so 6 rows are inserted from index 8; old size 10
                // plus 10 inserts just 10.
                notifyItemRangeInserted(position, !hidden && position < 10 && mDatas.size() >= 10
                        ? datas.size() + 1 : datas.size());
            }
        }

    }

    /**
     * position must be an existing index; ArrayList.set throws IndexOutOfBoundsException
     * otherwise.
     */
    public void setPositionData(RecruitItems data, int position){
        mDatas.set(position, data);
        notifyItemChanged(position);
    }


    /**
     * Serves both the posting and footer layouts; fields whose ids are absent from the inflated
     * layout stay null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {


        private TextView mTitle;
        private TextView mSalary;
        private TextView mTime;
        private TextView mLocation;

        private TextView mTvFooter;
        private ProgressBar mProgress;

        public ViewHolder(View itemView) {
            super(itemView);

            mTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mSalary = (TextView) itemView.findViewById(R.id.tv_salary);
            mTime = (TextView) itemView.findViewById(R.id.tv_time);
            mLocation = (TextView) itemView.findViewById(R.id.tv_location);

            mTvFooter = (TextView) itemView.findViewById(R.id.tv_footer);
            mProgress = (ProgressBar) itemView.findViewById(R.id.progress_bar_footer);
        }


    }
}
