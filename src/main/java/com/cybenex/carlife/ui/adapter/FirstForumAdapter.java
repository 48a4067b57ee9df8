/*
 * Shows a list of id/name options in one of two modes fixed at construction. TYPE_ONE is a plain
 * list whose rows map one-to-one onto mDatas and report taps. TYPE_TWO wraps the rows in a header
 * and a footer. Each of its rows toggles a selected look and reports the new state, and the footer
 * reports a confirm tap. Selection lives on each ViewHolder, seeded from the item's selected flag
 * at bind time. The adapter keeps no selection list, so the listener must track choices.
 */
package com.cybenex.carlife.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cybenex.carlife.R;
import com.cybenex.carlife.model.recruit.IdAndNameData;

import java.util.ArrayList;

public class FirstForumAdapter extends RecyclerView.Adapter<FirstForumAdapter.ViewHolder> {

    private static final int IS_HEADER = 0;

    private static final int IS_NORMAL = 1;

    private static final int IS_FOOTER = 2;

    /**
     * A type other than TYPE_ONE gets the header, footer and shifted rows, but only exactly
     * TYPE_TWO gets the toggle binding.
     */
    public static final int TYPE_ONE = 100;

    public static final int TYPE_TWO = 200;

    private int mType;

    private Context mContext;

    private ArrayList<IdAndNameData> mDatas;

    /**
     * Both icons get bounds once here, because setCompoundDrawables draws only drawables that have
     * bounds set.
     */
    private Drawable no;
    private Drawable yes;

    public void setmClick(OnItemClickListener mClick) {
        this.mClick = mClick;
    }

    private OnItemClickListener mClick;

    public FirstForumAdapter(ArrayList<IdAndNameData> datas, Context context, int type) {
        mType = type;
        mDatas = datas;
        mContext = context;
        no = mContext.getResources().getDrawable(R.drawable.unselect_ic);
        yes = mContext.getResources().getDrawable(R.drawable.select_bule_ic);
        no.setBounds(0, 0, no.getMinimumWidth(), no.getMinimumHeight());
        yes.setBounds(0, 0, yes.getMinimumWidth(), yes.getMinimumHeight());
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mItem;

        private TextView mEnsure;

        /**
         * Rewritten from the item on each TYPE_TWO bind; taps flip only this flag, never the
         * item's selected value.
         */
        private boolean is_select;

        public ViewHolder(View itemView) {
            super(itemView);
            mItem = (TextView) itemView.findViewById(R.id.tv_item);
            mEnsure = (TextView) itemView.findViewById(R.id.tv_complete);
            is_select = false;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder;
        if (viewType == IS_HEADER) {
            holder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_first_forum_header, parent, false));
        } else if (viewType == IS_NORMAL) {
            if (mType == TYPE_ONE) {
                holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_first_forum_one, parent, false));
            } else {
                holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_first_forum, parent, false));
            }
        } else {
            holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_first_forum_footer, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Header rows need no binding.
        if (holder.getItemViewType() == IS_NORMAL) {
            final IdAndNameData data;
            // TYPE_ONE has no header, so the position is the list index; other modes shift by one.
            if (mType == TYPE_ONE) {
                data = mDatas.get(position);
            } else {
                data = mDatas.get(position - 1);
            }
            holder.mItem.setText(data.getName());
            if (mType == TYPE_TWO) {
                // Only selected == 1 counts as chosen.
                if (data.getSelected() == 1) {
                    holder.is_select = true;
                    holder.mItem.setBackgroundResource(R.drawable.shape_first_forum_item_s);
                    holder.mItem.setTextColor(Color.parseColor("#00AEDF"));
                    holder.mItem.setCompoundDrawables(null, null, yes, null);
                } else {
                    holder.is_select = false;
                    holder.mItem.setBackgroundResource(R.drawable.shape_first_forum_item);
                    holder.mItem.setTextColor(Color.parseColor("#9B9B9B"));
                    holder.mItem.setCompoundDrawables(null, null, no, null);
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flips the look and the flag together, then reports the new state with
                        // position - 1 as the index into mDatas.
                        if (holder.is_select) {
                            holder.is_select = false;
                            holder.mItem.setBackgroundResource(R.drawable.shape_first_forum_item);
                            holder.mItem.setTextColor(Color.parseColor("#9B9B9B"));
                            holder.mItem.setCompoundDrawables(null, null, no, null);
                        } else {
                            holder.is_select = true;
                            holder.mItem.setBackgroundResource(R.drawable.shape_first_forum_item_s);
                            holder.mItem.setTextColor(Color.parseColor("#00AEDF"));
                            holder.mItem.setCompoundDrawables(null, null, yes, null);
                        }
                        if (mClick != null) {
                            mClick.onItemClcik(v, data.getId(), data.getName(), holder.is_select, position - 1, false);
                        }
                    }
                });
            } else {
                // The selector background handles the pressed look; the listener sits on the text
                // view and sends the raw position. is_select is only set in the TYPE_TWO branch,
                // so it stays false here.
                holder.mItem.setBackgroundResource(R.drawable.selector_select_forum_label);
                holder.mItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mClick != null) {
                            mClick.onItemClcik(v, data.getId(), data.getName(), holder.is_select, position, false);
                        }
                    }
                });
            }
        } else if (holder.getItemViewType() == IS_FOOTER) {
            // The confirm button reports id 0, an empty name, position 0 and is_footer true.
            holder.mEnsure.setText("确定");
            holder.mEnsure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClick != null) {
                        mClick.onItemClcik(v, 0, "", false, 0, true);
                    }
                }
            });
        }
    }

    // Only TYPE_TWO lists have a header and a footer around the items
    @Override
    public int getItemViewType(int position) {
        return mType == TYPE_ONE ? IS_NORMAL : position == 0 ? IS_HEADER : position == (mDatas.size() + 1) ? IS_FOOTER : IS_NORMAL;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty; for example, 4 items give 4 rows in TYPE_ONE and 6
        // otherwise.
        return mType == TYPE_ONE ? mDatas != null ? mDatas.size() : 0 : mDatas != null ? mDatas.size() + 2 : 0;
    }

    public interface OnItemClickListener {
        void onItemClcik(View view, int id, String name, boolean is_selected, int position, boolean is_footer);
    }

    /**
     * Replaces the list and redraws every row, which resets each holder's selection from the new
     * items.
     */
    public void setmDatas(ArrayList<IdAndNameData> mDatas) {
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }
}
