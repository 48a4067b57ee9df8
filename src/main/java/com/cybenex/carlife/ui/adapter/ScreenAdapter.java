/*
 * Shows a flat list of strings for the user to pick from, with the currently selected string drawn
 * in a highlight color. Each row's string is stored as its view tag, and the adapter itself is the
 * shared click listener: it reads the tag back and passes it to the ScreenClickListener.
 * notifyDataSetChange swaps in both the list and the selected value, then redraws every row.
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

import java.util.ArrayList;

public class ScreenAdapter extends RecyclerView.Adapter<ScreenAdapter.ViewHolder> implements View.OnClickListener {

    private ArrayList<String> mDatas;
    /**
     * The selected value. Every row whose text equals it is highlighted, so duplicate strings are
     * all highlighted together.
     */
    private String mLast = "";
    private Context mContext;

    private ScreenClickListener mClick;

    public ScreenAdapter(ArrayList<String> date, Context context) {
        mDatas = date;
        mContext = context;

    }

    public void setmClick(ScreenClickListener screenClickListener) {
        mClick = screenClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_screen, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final String type = mDatas.get(position);

        holder.mText.setText(type);
        // The tag carries the row's string to onClick, which avoids keeping a position per row.
        holder.itemView.setTag(type);

        holder.itemView.setOnClickListener(this);

        // Both colors are set on every bind so a recycled row does not keep the highlight of its
        // previous item.
        if (type.equals(mLast)){
            holder.mText.setTextColor(Color.parseColor("#00AEDF"));
        }else {
            holder.mText.setTextColor(Color.parseColor("#4A4A4A"));
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public void onClick(View view) {
        // Clicks are ignored until setmClick is called.
        if (mClick != null){
            mClick.onItemClick(view ,(String)view.getTag());
        }
    }

    /**
     * Replaces the list and the selection together, then redraws every row so the highlight moves.
     */
    public void notifyDataSetChange(ArrayList<String> date , String last){
        mDatas = date;
        mLast = last;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mText;

        public ViewHolder(View itemView) {
            super(itemView);
            mText = (TextView) itemView.findViewById(R.id.tv_type);
        }
    }

    public interface ScreenClickListener{
        void onItemClick(View view ,String type);
    }
}
