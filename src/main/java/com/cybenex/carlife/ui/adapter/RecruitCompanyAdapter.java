/*
 * Shows a paged list of companies with a footer row always appended after them. Each company row
 * shows name, city, size, job count and first image, and tapping it starts CompanyDetailsActivity
 * with the company id. setmDatas replaces the list on page 0 and appends on later pages; an empty
 * later page sets is_no_data, which the footer reads to swap its loading indicator for an end
 * message. The footer's views are visible only once 10 or more companies are loaded.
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
import com.cybenex.carlife.model.recruit.Company;
import com.cybenex.carlife.model.recruit.CompanyList;
import com.cybenex.carlife.ui.activity.CompanyDetailsActivity;
import com.cybenex.carlife.utils.DensityUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class RecruitCompanyAdapter extends RecyclerView.Adapter<RecruitCompanyAdapter.ViewHolder> {


    private ArrayList<CompanyList> mDatas;
    private Context mContext;


    public RecruitCompanyAdapter(ArrayList<CompanyList> datas, Context context) {
        mDatas = datas;
        mContext = context;
    }


    private static final int IS_NORMAL = 1;
    private static final int IS_FOOTER = 0;


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder;
        if (viewType == IS_NORMAL) {
            holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_company, parent, false));
        } else {
            holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_recruit_footer, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (holder.getItemViewType() == IS_NORMAL) {
            // Name and image come from the nested Company, while the job count comes from the
            // CompanyList wrapper. A null Company leaves the row's views and click listener as the
            // recycled holder had them.
            final Company data = mDatas.get(position).getCompany();
            if (data != null) {

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, CompanyDetailsActivity.class);
                        // The detail screen receives the company id under the extra key "id".
                        intent.putExtra("id", data.getId());
                        mContext.startActivity(intent);
                    }
                });

                holder.mName.setText(data.getTitle());
                holder.mLocation.setText(data.getAddress().getCity());
                holder.mSize.setText("公司规模" + data.getSize_level_title());
                holder.mCount.setText("共有" + mDatas.get(position).getRecruit_count() + "个职位");
                // Only the first image is loaded, scaled to a 90 dp square; with no image the view
                // shows the placeholder drawable.
                if (data.getImages() != null && data.getImages().size() > 0) {
                    Picasso.with(mContext)
                            .load(data.getImages().get(0))
                            .placeholder(R.drawable.loading_img_s)
                            .error(R.drawable.loading_img_s)
                            .resize(DensityUtils.dp2px(mContext, 90), DensityUtils.dp2px(mContext, 90))
                            .into(holder.mIv);
                } else {
                    // Cancelling matters for recycled views: an earlier load into this ImageView
                    // could otherwise finish later and replace the placeholder.
                    Picasso.with(mContext).cancelRequest(holder.mIv);
                    holder.mIv.setImageResource(R.drawable.loading_img_s);
                }
            }
        } else {
            // With fewer than 10 companies the footer is INVISIBLE rather than GONE, so it still
            // takes its space.
            if (mDatas.size() >= 10) {
                if (is_no_data) {
                    holder.mBar.setVisibility(View.GONE);
                    holder.mFooter.setVisibility(View.VISIBLE);
                    holder.mFooter.setText("前方没有路了，好忧桑！");
                } else {
                    holder.mBar.setVisibility(View.VISIBLE);
                    holder.mFooter.setVisibility(View.VISIBLE);
                    holder.mFooter.setText("正在加载...");
                }
            } else {
                holder.mBar.setVisibility(View.INVISIBLE);
                holder.mFooter.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position <= mDatas.size() - 1 ? IS_NORMAL : IS_FOOTER;
    }

    @Override
    public int getItemCount() {
        // The footer is counted even for an empty list: 0 companies give 1 row, whose views are
        // invisible.
        return mDatas == null ? 0 : mDatas.size() + 1;
    }


    private boolean is_no_data = false;

    public void setmDatas(ArrayList<CompanyList> datas, int page) {
        // mDatas must be non-null here. The old size is the start index for appended rows and,
        // after an empty page, the footer's index.
        int position = mDatas.size();

        if (page == 0) {
            is_no_data = false;
            // A null page-0 result becomes an empty list so later size checks and appends work.
            this.mDatas = datas != null ? datas : new ArrayList<CompanyList>();
            notifyDataSetChanged();
        } else {

            if (datas != null && datas.size() > 0) {
                is_no_data = false;
                this.mDatas.addAll(datas);
                // Example: 10 companies plus 10 new insert rows 10 to 19 and push the footer to
                // index 20.
                notifyItemRangeInserted(position, datas.size());
            } else {
                // An empty later page leaves the list as it is and only redraws the footer at
                // index mDatas.size() to show the end message.
                is_no_data = true;
                notifyItemChanged(mDatas.size());
            }
        }
    }


    /**
     * Serves both the company and footer layouts; fields whose ids are absent from the inflated
     * layout stay null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {


        private TextView mName;
        private TextView mLocation;
        private TextView mSize;
        private TextView mCount;
        private ImageView mIv;
        private ProgressBar mBar;
        private TextView mFooter;


        public ViewHolder(View itemView) {
            super(itemView);


            mName = (TextView) itemView.findViewById(R.id.tv_name);
            mLocation = (TextView) itemView.findViewById(R.id.tv_location);
            mSize = (TextView) itemView.findViewById(R.id.tv_size);
            mCount = (TextView) itemView.findViewById(R.id.tv_count);
            mIv = (ImageView) itemView.findViewById(R.id.iv_com);
            mBar = (ProgressBar) itemView.findViewById(R.id.progress_bar_footer);
            mFooter = (TextView) itemView.findViewById(R.id.tv_footer);
        }


    }

}
