/*
 * Shows a list of strings as tappable rows, styled by a mode chosen at construction. The
 * constructor fixes mType. onBindViewHolder sets each row's text and picks its color and divider
 * visibility from mType. A tap anywhere on the row hands the text and its position to the
 * OnTextClickListener, if one is set at tap time.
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

public class TextAdapter extends RecyclerView.Adapter<TextAdapter.ViewHolder> {

    private ArrayList<String> mDatas;
    private Context mContext;
    private int mType;
    /**
     * These are the mode values for mType; ORDERS shows the divider, and OTHERS or any other value
     * hides it.
     */
    public static final int ORDERS = 1;
    public static final int OTHERS = 2;

    private OnTextClickListener mClick;

    public void setmClick(OnTextClickListener mClick) {
        this.mClick = mClick;
    }

    public TextAdapter(ArrayList<String> datas, Context context, int type) {
        this.mType = type;
        this.mDatas = datas;
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder =
                new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_text, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final String text = mDatas.get(position);
        holder.mTitle.setText(text);

        // Only ORDERS gets the first color and a visible divider; every other mType gets the
        // second color and no divider.
        if (mType == ORDERS) {
            holder.mTitle.setTextColor(Color.parseColor("#4D4D4D"));
            holder.mDivider.setVisibility(View.VISIBLE);
        } else {
            holder.mTitle.setTextColor(Color.parseColor("#00C369"));
            holder.mDivider.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the one captured at bind time, so a row bound at index 2 reports 2
                // along with its text.
                if (mClick != null) {
                    mClick.onTextClick(view, text, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView binds no rows until data is supplied.
        return mDatas == null ? 0 : mDatas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView mTitle;
        View mDivider;

        public ViewHolder(View itemView) {
            super(itemView);
            this.mTitle = (TextView) itemView.findViewById(R.id.tv_title);
            this.mDivider = itemView.findViewById(R.id.v_divider);
        }
    }

    public interface OnTextClickListener {

        void onTextClick(View view, String text, int position);
    }
}
