/*
 * Shows a paged news feed. Each row has a thumbnail, title, time alias and read count, and tapping
 * it opens CommonWebViewActivity for that post. A footer row showing loading or end of data is
 * added only once the list holds at least 10 items. The owner feeds pages through setmDatas: page
 * 0 replaces the list and later pages append. An empty or null page sets the end-of-data flag,
 * which the footer reads when it is rebound.
 */
package com.cybenex.carlife.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cybenex.carlife.R;
import com.cybenex.carlife.model.news.NewsMainItem;
import com.cybenex.carlife.ui.activity.CommonWebViewActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.feezu.liuli.timeselector.Utils.TextUtil;

/**
 * 新闻
 */
public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<NewsMainItem> mDatas;
    /**
     * View type ids for the footer and the news rows; onCreateViewHolder and onBindViewHolder
     * compare against them.
     */
    private static final int IS_FOOTER = 1000; //尾部
    private static final int IS_NORMAL = 2000; //正常

    /**
     * Set by an empty page and cleared only by a page-0 load; it picks between the loading text
     * and the end-of-list text in the footer.
     */
    private boolean is_no_data_more = false;

    public NewsAdapter(ArrayList<NewsMainItem> datas, Context context) {
        mContext = context;
        mDatas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder;
        if (viewType == IS_FOOTER) {
            holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_recruit_footer, parent, false));
        } else {
            holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_news, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        if (holder.getItemViewType() == IS_FOOTER) {
            if (is_no_data_more) { //没有更多
                holder.mProgress.setVisibility(View.GONE);
                holder.mTvFooter.setText("前方没有路了，好忧桑！");
            } else {
                holder.mProgress.setVisibility(View.VISIBLE);
                holder.mTvFooter.setText("正在加载...");
            }
        } else {

            // Here the position is below mDatas.size(), because only the position equal to the
            // size is the footer.
            final NewsMainItem data = mDatas.get(position);
            if (data == null) {
                return;
            }

            // Picasso runs only when the thumbnail is non-empty; otherwise the loading image is
            // set directly.
            if (!TextUtil.isEmpty(data.getThumbnail())) {
                Picasso.with(mContext)
                        .load(data.getThumbnail())
                        .placeholder(R.drawable.loading_img_s)
                        .error(R.drawable.loading_img_s)
                        .into(holder.mIv);
            } else {
                holder.mIv.setImageResource(R.drawable.loading_img_s); //没有图片时设置图片
            }

            //设置标题
            holder.mTitle.setText(data.getTitle());
            //设置时间
            holder.mTime.setText(data.getCreated_at_alias());
            //设置阅读数
            holder.mCount.setText("阅读  " + data.getHits());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The activity gets the post id under post_id, with is_share_key 0 and
                    // type_key 2000. It is started from mContext, so that context must be able to
                    // start activities.
                    Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                    intent.putExtra("is_share_key", 0);
                    intent.putExtra("type_key", 2000);
                    intent.putExtra("post_id", data.getId());
                    mContext.startActivity(intent);

                }
            });

        }
    }


    @Override
    public int getItemViewType(int position) {
        // Positions 0 to size minus 1 are news; the only other position getItemCount allows is
        // size, which is the footer.
        return position <= mDatas.size() - 1 ? IS_NORMAL : IS_FOOTER;
    }

    @Override
    public int getItemCount() {
        // Below 10 items there is no footer. For example, 8 items give a count of 8, while 12 give
        // 13, with position 12 as the footer.
        return mDatas.size() < 10 ? mDatas.size() : mDatas.size() + 1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIv;
        private TextView mTitle;
        private TextView mCount;
        private TextView mTime;

        private ProgressBar mProgress;
        private TextView mTvFooter;

        /**
         * One holder class serves both layouts; findViewById returns null for ids the inflated
         * layout lacks, and each view type reads only its own fields.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            //尾部
            mProgress = (ProgressBar) itemView.findViewById(R.id.progress_bar_footer);
            mTvFooter = (TextView) itemView.findViewById(R.id.tv_footer);

            mTitle = (TextView) itemView.findViewById(R.id.tv_news_title);
            mCount = (TextView) itemView.findViewById(R.id.tv_count);
            mTime = (TextView) itemView.findViewById(R.id.tv_time);

            mIv = (ImageView) itemView.findViewById(R.id.iv_news);
        }
    }


    public void setmDatas(ArrayList<NewsMainItem> datas, int page) {
        // The size is taken before any append, so it marks where the new rows start.
        int size = mDatas.size();
        // An empty or null page means there is no more data. Position mDatas.size() is the footer
        // slot, so only that row is rebound to show the end text.
        if (datas == null || datas.size() <= 0) {
            is_no_data_more = true;
            notifyItemChanged(mDatas.size());
            return;
        }

        // Page 0 replaces the list reference, resets the end flag and rebinds everything.
        if (page == 0) {
            mDatas = datas;
            is_no_data_more = false;
            notifyDataSetChanged();
        } else {
            mDatas.addAll(datas);
            // When an append moves the list from below 10 items to 10 or more, the footer also
            // appears and is counted as inserted. For example, with 6 items and a page of 5, 6
            // rows are inserted at position 6, giving 12 rows for 11 items.
            notifyItemRangeInserted(size, size < 10 && mDatas.size() >= 10
                    ? datas.size() + 1 : datas.size());
        }
    }
}
