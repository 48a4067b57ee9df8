/*
 * Shows a list of plain name entries for talent and job choices and highlights the entry whose id
 * equals last_id. A tap passes the entry's name and id to ItemChoseClickListener but leaves the
 * highlight unchanged. The highlighted id changes only through the four-argument constructor or
 * setWordDatas. Both list setters rebind all rows.
 */
package com.cybenex.carlife.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cybenex.carlife.R;
import com.cybenex.carlife.model.recruit.IdAndNameData;

import java.util.ArrayList;

/**
 * 人才  职位  简单纯文字的适配器
 */
public class OnlyTextAdapter extends RecyclerView.Adapter<OnlyTextAdapter.ViewHolder> {

    /**
     * Type codes for the four-argument constructor. Both center the text; any other value,
     * including the 0 left by the two-argument constructor, leaves the layout's gravity as it is.
     */
    public static final int TYPE_TALENT = 200;
    public static final int TYPE_JOB = 100;

    private int mType;
    private Context mContext;
    private ArrayList<IdAndNameData> mDatas;
    private ItemChoseClickListener mClick;
    /**
     * A value of -1 highlights nothing unless some entry has id -1.
     */
    private int last_id = -1;

    public OnlyTextAdapter(ArrayList<IdAndNameData> datas, Context context) {
        mDatas = datas;
        mContext = context;
    }

    /**
     * Copies the entries into a new list, so later changes to the caller's list do not reach the
     * adapter; the passed list must be non-null, since addAll reads it.
     */
    public OnlyTextAdapter(ArrayList<IdAndNameData> datas, Context context, int id, int type) {
        mDatas = new ArrayList<>();
        mDatas.addAll(datas);
        mContext = context;
        last_id = id;
        mType = type;
    }

    public void setmClick(ItemChoseClickListener click) {
        mClick = click;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_only_text, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (mDatas != null) {
            final IdAndNameData data = mDatas.get(position);
            holder.mTitle.setText(data.getName());
            // The color is set on both branches, so recycled holders drop an old highlight.
            if (last_id == data.getId()) {
                holder.mTitle.setTextColor(Color.parseColor("#00AEDF"));
            } else {
                holder.mTitle.setTextColor(Color.parseColor("#4D4D4D"));
            }

            if (mType == TYPE_TALENT) {
                holder.mTitle.setGravity(Gravity.CENTER);
            } else if (mType == TYPE_JOB) {
                holder.mTitle.setGravity(Gravity.CENTER);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mClick != null) {
                        mClick.onItemClick(view, data.getName(), data.getId());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            mTitle = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * Keeps the current last_id, so that id stays highlighted if the new list contains it.
     */
    public void setmDatas(ArrayList<IdAndNameData> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    /**
     * Replaces the list and the highlighted id together, then rebinds all rows.
     */
    public void setWordDatas(ArrayList<IdAndNameData> datas, int id) {
        mDatas = datas;
        last_id = id;
        notifyDataSetChanged();
    }

    public interface ItemChoseClickListener {
        void onItemClick(View view, String name, int id);
    }
}
