/*
 * Shows a list of ShieldData entries in a RecyclerView, one row per entry with its title and a
 * delete icon. onCreateViewHolder inflates each row and the ViewHolder caches its two views;
 * onBindViewHolder fills them and wires the icon so that a tap hands the entry's id to the
 * DeleteClickListener. The listener is read at tap time, so setmClick can be called before or
 * after binding. setmDatas swaps in a new list and redraws every row.
 */
package com.cybenex.carlife.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybenex.carlife.R;
import com.cybenex.carlife.model.recruit.ShieldData;

import java.util.ArrayList;

public class ShieldCompanyAdapter extends RecyclerView.Adapter<ShieldCompanyAdapter.ViewHolder> {

    /**
     * The adapter keeps the caller's list reference rather than a copy, so the row count and
     * contents follow whatever that list holds at each layout pass.
     */
    private ArrayList<ShieldData> mDatas;
    private Context mContext;

    private DeleteClickListener mClick;

    public void setmClick(DeleteClickListener mClick) {
        this.mClick = mClick;
    }

    public ShieldCompanyAdapter(ArrayList<ShieldData> datas, Context context) {
        this.mDatas = datas;
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder =
                new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_shield, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ShieldData data = mDatas.get(position);
        if (data != null) {
            holder.mName.setText(data.getTitle());
            // The click handler captures this entry, so a tap reports the id of the entry bound to
            // the row at that moment; for example, a row bound to an entry with id 7 calls
            // onViewClick(view, 7).
            holder.mDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mClick != null) {
                        mClick.onViewClick(view, data.getId());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // There is no null check here, so the list must be non-null before the RecyclerView asks
        // for the count.
        return mDatas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mName;
        private ImageView mDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            this.mName = (TextView) itemView.findViewById(R.id.tv_name);
            this.mDelete = (ImageView) itemView.findViewById(R.id.iv_delete);
        }
    }

    public interface DeleteClickListener {

        void onViewClick(View view, int id);
    }

    public void setmDatas(ArrayList<ShieldData> datas) {
        this.mDatas = datas;
        notifyDataSetChanged();
    }
}
