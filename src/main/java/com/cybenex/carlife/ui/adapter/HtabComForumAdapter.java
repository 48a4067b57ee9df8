/*
 * Feeds a BaseAdapter list with ForumList entries, each row showing a round thumbnail and a title.
 * Rows are reused through a holder kept in the view tag, so every bind rewrites the image,
 * clickability, alpha and background. Entries whose display_status is 1 can be tapped and report
 * their id to the listener set with setmClick; all other entries are dimmed and cannot be clicked.
 */
package com.cybenex.carlife.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cybenex.carlife.R;
import com.cybenex.carlife.model.business.ForumList;
import com.cybenex.carlife.ui.view.PersonalCircleImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class HtabComForumAdapter extends BaseAdapter {
    private OnItemClickListener mClick;
    private ArrayList<ForumList> mDatas;
    private Context mContext;
    private LayoutInflater mInflater;

    public void setmClick(OnItemClickListener mClick) {
        this.mClick = mClick;
    }

    public HtabComForumAdapter(ArrayList<ForumList> mDatas, Context mContext) {
        this.mDatas = mDatas;
        this.mContext = mContext;
        // The inflater is created once here and reused for every new row.
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int i) {
        return mDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Child views are inflated and looked up only for a new row; a recycled row gets its
        // holder back from the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_htab_com_forum, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.mName = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.mPhoto = (PersonalCircleImageView) convertView.findViewById(R.id.iv_photo);
            viewHolder.mRlContent = (RelativeLayout) convertView.findViewById(R.id.rl_content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final ForumList data = mDatas.get(position);
        if (data != null) {
            // A thumbnail is fitted to the size of the circular image view, with loading_img_s
            // shown while loading and on error.
            if (!TextUtil.isEmpty(data.getThumbnail())) {
                Picasso.with(mContext).load(data.getThumbnail())
                        .placeholder(R.drawable.loading_img_s)
                        .error(R.drawable.loading_img_s)
                        .fit()
                        .into(viewHolder.mPhoto);
            } else {
                // Cancelling any pending load aimed at this recycled view stops an earlier row's
                // thumbnail from arriving late. The placeholder is then shown instead.
                Picasso.with(mContext).cancelRequest(viewHolder.mPhoto);
                viewHolder.mPhoto.setImageResource(R.drawable.loading_img_s);
            }
            viewHolder.mName.setText(data.getTitle());
            if (data.getDisplay_status() == 1) {
                // The enabled branch resets clickable, alpha and background because a recycled row
                // may still carry the dimmed look from the other branch.
                viewHolder.mRlContent.setClickable(true);
                viewHolder.mRlContent.setAlpha(1f);
                viewHolder.mRlContent.setBackgroundResource(R.drawable.selector_btn_back);
                viewHolder.mRlContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mClick != null) {
                            mClick.onItemClick(view, data.getId());
                        }
                    }
                });
            } else {
                // A hidden entry is drawn at 0.2 alpha on a white background and is made
                // non-clickable.
                viewHolder.mRlContent.setBackgroundColor(Color.parseColor("#FFFFFF"));
                viewHolder.mRlContent.setAlpha(0.2f);
                viewHolder.mRlContent.setClickable(false);
            }
        }
        return convertView;
    }

    private final class ViewHolder {
        private PersonalCircleImageView mPhoto;
        private TextView mName;
        private RelativeLayout mRlContent;
    }

    /**
     * Receives the tapped view and the forum entry's id.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int id);
    }
}
