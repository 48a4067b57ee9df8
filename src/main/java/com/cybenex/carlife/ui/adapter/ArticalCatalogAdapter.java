/*
 * Binds the lessons to catalog rows numbered from 1 and colors the row at mPosition; a tap moves
 * that highlight to the tapped row and then passes the lesson id to the listener.
 */
package com.cybenex.carlife.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cybenex.carlife.R;
import com.cybenex.carlife.model.course.LessonsData;

import java.util.ArrayList;

/**
 * 图文课程目录: one row per lesson, the lesson being read (mPosition) highlighted; a tap marks the
 * tapped lesson and hands its id on.
 */
public class ArticalCatalogAdapter extends RecyclerView.Adapter<ArticalCatalogAdapter.ViewHolder> {

    private ArrayList<LessonsData> mDatas;
    private Context mContext;
    /**
     * -1 highlights no row, and any index outside the list has the same effect.
     */
    private int mPosition = -1;
    private CataLogItemClickListener mClick;

    public ArticalCatalogAdapter(ArrayList<LessonsData> datas, Context context) {
        mDatas = datas;
        mContext = context;
    }

    public void setmPosition(int position) {
        mPosition = position;
        // Redraws every row, because both the previously highlighted row and the new one change
        // color.
        notifyDataSetChanged();
    }

    public void setmClick(CataLogItemClickListener click) {
        mClick = click;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_catalog, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final LessonsData lesson = mDatas.get(position);
        // Example: position 0 shows "第1课" followed by the lesson title.
        holder.mTitle.setText("第" + (position + 1) + "课    " + lesson.getTitle());
        holder.mTitle.setTextColor(Color.parseColor(position == mPosition ? "#00AEDF" : "#9B9B9B"));
        // The time view is always hidden in this list.
        holder.mTime.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the holder's current position rather than the one it was bound with, while
                // the id comes from the lesson captured at bind time.
                setmPosition(holder.getAdapterPosition());
                if (mClick != null) {
                    mClick.onItemClick(view, lesson.getId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTitle;
        private TextView mTime;

        ViewHolder(View itemView) {
            super(itemView);
            mTitle = (TextView) itemView.findViewById(R.id.catalog_title_tv);
            mTime = (TextView) itemView.findViewById(R.id.catalog_item_time);
        }
    }

    public interface CataLogItemClickListener {
        void onItemClick(View view, int id);
    }
}
