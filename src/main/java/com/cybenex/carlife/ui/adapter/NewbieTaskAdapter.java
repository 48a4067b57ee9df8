/*
 * Lists newbie tasks with their reward, name and description, followed by one footer row that
 * always comes last. The item count is the task count plus one, and getItemViewType marks the
 * position past the last task as the footer. onCreateViewHolder inflates the footer from its own
 * layout, and onBindViewHolder leaves it unbound. Status 1 shows a task as done and not clickable.
 * Other statuses show it as to-do and pass taps, with their position, to
 * OnNewbieItemClickListener.
 */
package com.cybenex.carlife.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cybenex.carlife.R;
import com.cybenex.carlife.model.newbie.NewbieItem;

import java.util.ArrayList;

/**
 * 新手任务
 */
public class NewbieTaskAdapter extends RecyclerView.Adapter<NewbieTaskAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<NewbieItem> mDatas;
    /**
     * View type ids; only the fact that they differ matters, since onCreateViewHolder and
     * onBindViewHolder compare against them.
     */
    private static final int IS_NORMAL = 1;
    private static final int IS_FOOTER = 2;
    private OnNewbieItemClickListener mClick;

    public void setmClick(OnNewbieItemClickListener click) {
        mClick = click;
    }

    public NewbieTaskAdapter(Context context, ArrayList<NewbieItem> datas) {
        mContext = context;
        mDatas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder;
        if (viewType == IS_NORMAL) {
            holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_newbie_task, parent, false));
        } else {
            holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_newbie_task_footer, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Footer holders skip all binding, so the footer is shown exactly as inflated.
        if (holder.getItemViewType() == IS_NORMAL) {
            final NewbieItem data = mDatas.get(position);
            // A null entry returns early without binding anything.
            if (data == null) {
                return;
            }
            holder.mMoney.setText(data.getReward());
            holder.mNumber.setText(data.getName());
            holder.mCondition.setText(data.getDesc());

            // Status 1 uses the done styling and label; any other value, including 0, uses the
            // to-do styling.
            if (data.getStatus() == 1) { //已经完成和未完成的背景
                holder.mDivider.setBackgroundResource(R.color.color_evaluate_btn);
                holder.mRlItem.setBackgroundResource(R.drawable.shape_task_already_back);
                holder.mGo.setText("已完成");
                holder.mGo.setBackgroundResource(R.drawable.shape_task_already);
                holder.itemView.setOnClickListener(null);
            } else {
                holder.mDivider.setBackgroundColor(Color.parseColor("#D7C2F3"));
                holder.mRlItem.setBackgroundResource(R.drawable.selector_task_not_back);
                holder.mGo.setBackgroundResource(R.drawable.shape_task_not);
                holder.mGo.setText("做任务");
                // Done rows clear this listener, so a recycled holder does not keep one set for
                // an earlier to-do row.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mClick != null) {
                            mClick.onItemClick(v, position);
                        }
                    }
                });
            }
        }

    }


    @Override
    public int getItemViewType(int position) {
        // With 3 tasks, positions 0 to 2 are normal and position 3, equal to the size, is the
        // footer; with an empty list, the single row at position 0 is the footer.
        return position <= mDatas.size() - 1 ? IS_NORMAL : IS_FOOTER;
    }

    @Override
    public int getItemCount() {
        // The extra row is the footer, which is counted even when the list is empty.
        return mDatas.size() + 1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout mRlItem;
        private TextView mGo;
        private TextView mMoney;
        private TextView mCondition;
        private TextView mNumber;
        private View mDivider;

        /**
         * One holder class serves both layouts. findViewById returns null for any of these ids
         * that the inflated layout lacks, and footer holders never read these fields.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            mGo = (TextView) itemView.findViewById(R.id.tv_go);
            mMoney = (TextView) itemView.findViewById(R.id.tv_money);
            mCondition = (TextView) itemView.findViewById(R.id.tv_condition);
            mNumber = (TextView) itemView.findViewById(R.id.tv_num);
            mRlItem = (RelativeLayout) itemView.findViewById(R.id.rl_item);
            mDivider = itemView.findViewById(R.id.v_divider);
        }
    }

    /**
     * Swaps in the new list reference and rebinds every row, including the footer.
     */
    public void setmDatas(ArrayList<NewbieItem> items) {
        mDatas = items;
        notifyDataSetChanged();
    }

    public interface OnNewbieItemClickListener {
        void onItemClick(View view, int position);
    }
}
