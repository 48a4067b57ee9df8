/*
 * Shows a row of news category names and highlights one position as selected. Tapping a name
 * stores its position as the selection and reports the category's id, name and position to
 * OnViewClickListener. It then rebinds every row so the highlight moves.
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
import com.cybenex.carlife.model.recruit.IdAndNameData;

import java.util.ArrayList;

public class NewsTypeAdapter extends RecyclerView.Adapter<NewsTypeAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<IdAndNameData> mDatas;
    private OnViewClickListener mClick;
    /**
     * The selected position. It starts at 0, so the first category is highlighted before any tap,
     * and setmDatas does not reset it.
     */
    private int mPosition;

    public void setmClick(OnViewClickListener click) {
        mClick = click;
    }

    public NewsTypeAdapter(ArrayList<IdAndNameData> datas, Context context) {
        mDatas = datas;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_news_type, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final IdAndNameData data = mDatas.get(position);

        // The color is set on both branches, so a recycled holder never keeps another position's
        // highlight.
        if (mPosition == position) {
            holder.mTitle.setTextColor(Color.parseColor("#00AEDF"));
        } else {
            holder.mTitle.setTextColor(Color.parseColor("#4A4A4A"));
        }

        if (data != null) {
            holder.mTitle.setText(data.getName());
            // Taps are caught by the title view, not the row's root view.
            holder.mTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is stored before the callback, and the full rebind afterwards
                    // repaints both the old and the new selected rows.
                    mPosition = position;
                    if (mClick != null) {
                        mClick.onViewClick(v, data.getId(), data.getName(), position);
                    }
                    notifyDataSetChanged();
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mDatas != null ? mDatas.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            mTitle = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    public void setmDatas(ArrayList<IdAndNameData> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    public interface OnViewClickListener {
        void onViewClick(View view, int id, String name, int position);
    }
}
