/*
 * Binds course lists into a RecyclerView in one of two modes chosen by the constructor: with type
 * TYPE_COM it shows ComCourseData from datas, otherwise ClassListData from mDates, grouped under
 * label headers. Each instance uses only the list its constructor set while the other stays null,
 * so loading must go through the matching method, setCommDates for TYPE_COM and setmDates
 * otherwise. A footer row is added once ten or more entries exist and shows a spinner or an end
 * message depending on is_no_data_more. Tapping a row opens a classroom screen for that course.
 */
package com.cybenex.carlife.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cybenex.carlife.R;
import com.cybenex.carlife.model.course.ClassListData;
import com.cybenex.carlife.model.course.ComCourseData;
import com.cybenex.carlife.ui.activity.ClassRoomActivity;
import com.cybenex.carlife.ui.activity.PaintClassRoomActivity;
import com.cybenex.carlife.utils.DensityUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class PaintAdapter extends RecyclerView.Adapter<PaintAdapter.ViewHolder> {

    /**
     * Here the footer is 0 and a normal row is 1; onCreateViewHolder inflates list_footer for any
     * value other than IS_NORMAL.
     */
    private static final int IS_NORMAL    = 1;

    private static final int IS_FOOTER    = 0;

    public static final  int TYPE_COM     = 100; // 常用课程

    public static final  int TYPE_NOR     = 200; // 所有课程

    private Context mContext;

    private String mLabel;

    private ArrayList<ClassListData> mDates;

    private ArrayList<ComCourseData> datas;

    /**
     * Stays 0 with the first constructor, so only the second constructor can select TYPE_COM; any
     * other value takes the ClassListData path.
     */
    private int type=0;

    /**
     * Set when a load returns no entries; only a page 0 call to setmDates with data clears it
     * again.
     */
    private boolean is_no_data_more;

    public PaintAdapter(ArrayList<ClassListData> dates, Context context) {
        this.mDates = dates;
        this.mContext = context;
        this.mLabel = "";
        is_no_data_more = false;
    }

    public PaintAdapter(ArrayList<ComCourseData> dates, Context context,int type) {
        this.type=type;
        this.datas = dates;
        this.mContext = context;
        this.mLabel = "";
        is_no_data_more = false;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder;
        if (viewType == IS_NORMAL) {
            holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_paint, parent, false));
        } else {
            holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_footer, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if(holder.getItemViewType() ==IS_FOOTER)
        {
            if(is_no_data_more) {
                holder.mProgress.setVisibility(View.GONE);
                holder.mTvFooter.setText("前方没有路了，好忧桑！");
            }
            else {
                holder.mProgress.setVisibility(View.VISIBLE);
                holder.mTvFooter.setText("正在加载...");
            }
        }
        else {

            if(type==TYPE_COM){
                final ComCourseData data = datas.get(position);

                holder.mTitle.setText(data.getTitle());
                holder.mCount.setText("共有" + data.getCurriculum_count() + "个课程");
                // Common-course rows never show the section label.
                holder.mLabel.setVisibility(View.GONE);

                Picasso.with(mContext).load(data.getThumbnail()).placeholder(R.drawable.loading_img_s)
                        .error(R.drawable.loading_img_s)
                        .resize(DensityUtils.dp2px(mContext, 70), DensityUtils.dp2px(mContext, 70)).into(holder.mIv);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Common courses open PaintClassRoomActivity keyed by organization_id,
                        // while class rows below open ClassRoomActivity keyed by class_id; both
                        // pass the title.
                        Intent intent = new Intent(mContext, PaintClassRoomActivity.class);
                        intent.putExtra("organization_id", data.getId());
                        intent.putExtra("title", data.getTitle());
                        mContext.startActivity(intent);
                    }
                });
            }
            else {

                final ClassListData data = mDates.get(position);

                holder.mTitle.setText(data.getTitle());

                Picasso.with(mContext).load(data.getThumbnail()).placeholder(R.drawable.loading_img_s)
                        .error(R.drawable.loading_img_s)
                        .resize(DensityUtils.dp2px(mContext, 70), DensityUtils.dp2px(mContext, 70)).into(holder.mIv);

                holder.mCount.setText("共有" + data.getLesson_count() + "个课程");

                // A header is shown at the first row and wherever the label differs from the row
                // above, so labels A, A, B show headers at rows 0 and 2 only; getLabel must not be
                // null, since equals is called on it.
                if (position == 0) {
                    holder.mLabel.setVisibility(View.VISIBLE);
                    holder.mLabel.setText(data.getLabel());
                } else {
                    if (data.getLabel().equals(mDates.get(position - 1).getLabel())) {
                        holder.mLabel.setVisibility(View.GONE);
                    } else {
                        holder.mLabel.setVisibility(View.VISIBLE);
                        holder.mLabel.setText(data.getLabel());
                    }
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, ClassRoomActivity.class);
                        intent.putExtra("class_id", data.getId());
                        intent.putExtra("title", data.getTitle());
                        mContext.startActivity(intent);
                    }
                });
            }
        }

    }

    @Override
    public int getItemViewType(int position) {

         // Both branches mark the position equal to the list size as the footer and every earlier
         // position as a normal row.
         if(type==TYPE_COM)
            return position <=datas.size()-1 ? IS_NORMAL : IS_FOOTER;
        else
            return position <=mDates.size()-1 ? IS_NORMAL : IS_FOOTER;
    }

    @Override
    public int getItemCount() {
        // Nine entries give nine rows; ten or more add one footer row.
        if(type==TYPE_COM)
          return datas.size()>=10?datas.size()+1:datas.size();
        else
            return mDates.size()>=10?mDates.size()+1:mDates.size();
    }


    public void setmDates(ArrayList<ClassListData> datas,int page) {
        // Read before page 0 replaces the list; on an append it is the position where the new rows
        // start.
        int start = mDates.size();
        if (datas != null && datas.size() > 0) {
            if(page==0) {
                is_no_data_more = false;
                this.mDates = datas;
                notifyDataSetChanged();
            }
            else {
                mDates.addAll(datas);
                // Counts the footer too when the append first crosses ten entries: 7 plus 4 gives
                // 11, so 5 rows are inserted at position 7.
                notifyItemRangeInserted(start, start < 10 && mDates.size() >= 10
                        ? datas.size() + 1 : datas.size());
            }
        }else
        {
            // No data marks the end and refreshes the footer position; the existing entries stay,
            // even on page 0.
            is_no_data_more = true;
            notifyItemChanged(mDates.size());
        }
    }

    /**
     * Append-only counterpart of setmDates for the TYPE_COM list; it has no page reset, so once it
     * sets is_no_data_more, it never clears it.
     */
    public void setCommDates(ArrayList<ComCourseData> commDates) {
        int start = datas.size();
        if (commDates != null && commDates.size() > 0) {
            datas.addAll(commDates);
            notifyItemRangeInserted(start, start < 10 && datas.size() >= 10
                    ? commDates.size() + 1 : commDates.size());
        } else {
            is_no_data_more = true;
            notifyItemChanged(datas.size());
        }
    }


    /**
     * Shared by item and footer rows; fields for ids the inflated layout lacks stay null, so
     * binding reads only those for the row's view type.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView    mTitle;

        private TextView    mLabel;

        private TextView    mCount;

        private ImageView   mIv;

        private ProgressBar mProgress;

        private TextView    mTvFooter;
        public ViewHolder(View itemView) {
            super(itemView);
            mIv = (ImageView) itemView.findViewById(R.id.iv_paint);
            mTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mLabel = (TextView) itemView.findViewById(R.id.tv_label);
            mCount = (TextView) itemView.findViewById(R.id.tv_count);
            mProgress = (ProgressBar) itemView.findViewById(R.id.progress_bar_footer);
            mTvFooter = (TextView) itemView.findViewById(R.id.tv_footer);
        }
    }
}
