/*
 * Shows a list of JobIntension entries followed by one footer row for adding another entry.
 * Positions below the list size are normal rows, and the position equal to the size is the footer,
 * which is why getItemCount adds one. Taps are reported through the onViewClick set by setmClick.
 * A normal row sends TAG_MODIFY with its position, and the footer sends TAG_ADD with position 0
 * through the adapter's own onClick.
 */
package com.cybenex.carlife.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cybenex.carlife.R;
import com.cybenex.carlife.model.recruit.JobIntension;

import java.util.ArrayList;

public class JobIntensionAdapter extends RecyclerView.Adapter<JobIntensionAdapter.ViewHolder> implements View.OnClickListener {
    public static final int TAG_ADD = 100;
    public static final int TAG_MODIFY = 101;
    public static final int TAG_ENSURE = 103;
    private static final int IS_FOOTER = 0;
    private static final int IS_NORMAL = 1;
    private onViewClick mClick;
    private ArrayList<JobIntension> mDatas;
    private Context mContext;

    public void setmClick(onViewClick mClick) {
        this.mClick = mClick;
    }

    public JobIntensionAdapter(ArrayList<JobIntension> mDatas, Context mContext) {
        this.mDatas = mDatas;
        this.mContext = mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = null;
        // The footer layout and the item layout share one ViewHolder class. Each holder fills only
        // the fields whose ids exist in its layout, and the rest stay null.
        if (viewType == IS_FOOTER) {
            holder = new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_job_intension_footer, parent, false));
        } else {
            holder = new ViewHolder(LayoutInflater.from(mContext)
                    .inflate(R.layout.list_item_job_intension, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (holder.getItemViewType() == IS_FOOTER) {
            // The footer's tag carries TAG_ADD, so the shared onClick can tell which action was
            // asked for.
            holder.mRlAdd.setTag(TAG_ADD);
            holder.mRlAdd.setOnClickListener(this);
        } else {
            final JobIntension data = mDatas.get(position);
            if (data != null) {
                // The type title and job title are joined directly, with no separator between
                // them.
                holder.mTitle.setText(data.getJob_type_title() + data.getJob_title());
                holder.mSalary.setText(data.getSalary_level_title());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mClick != null) {
                            mClick.onClick(view, TAG_MODIFY, position);
                        }
                    }
                });
                // The city is set only when an address exists, so a recycled row bound to an entry
                // with no address keeps the city text it already had.
                if (data.getAddress() != null) {
                    holder.mLocation.setText(data.getAddress().getCity());
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (mClick != null) {
            // Reads the Integer tag set on the view. In the code shown only the footer uses this
            // listener, so the position passed is always 0.
            mClick.onClick(view, (Integer) view.getTag(), 0);
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows at all; otherwise one extra row is counted for the footer.
        return mDatas != null ? mDatas.size() + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // With three entries, positions 0 to 2 are IS_NORMAL and position 3 is IS_FOOTER.
        return position <= mDatas.size() - 1 ? IS_NORMAL : IS_FOOTER;
    }

    public void setmDatas(ArrayList<JobIntension> mDatas) {
        this.mDatas = mDatas;
        // Replaces the list reference and redraws every row, footer included.
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout mRlAdd;
        private TextView mTitle, mSalary, mLocation;

        public ViewHolder(View view) {
            super(view);
            mTitle = (TextView) view.findViewById(R.id.tv_job_name);
            mLocation = (TextView) view.findViewById(R.id.tv_location);
            mSalary = (TextView) view.findViewById(R.id.tv_salary);
            mRlAdd = (RelativeLayout) view.findViewById(R.id.rl_add_edu_back);
        }
    }

    public interface onViewClick {
        void onClick(View view, int tag, int position);
    }
}
