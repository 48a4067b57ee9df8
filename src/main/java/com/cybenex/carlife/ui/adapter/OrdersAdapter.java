/*
 * Binds order summaries into a RecyclerView, with an optional trailing footer row that shows
 * either a loading spinner or an end-of-list message. mDatas holds one entry per item row.
 * getItemCount adds the footer only once the list holds ten or more entries, and getItemViewType
 * marks the position just past the data as the footer. setmDatas replaces or appends pages and
 * sets the flag the footer reads, and setPositionData updates one entry's status. mType, fixed at
 * construction, decides which of distance, original price and express label a row shows; a tap
 * goes to the registered listener or, without one, opens the details screen.
 */
package com.cybenex.carlife.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cybenex.carlife.R;
import com.cybenex.carlife.model.orders.OrdersMainList;
import com.cybenex.carlife.ui.activity.OrdersDetailsActivity;
import com.cybenex.carlife.ui.view.LinearLineWrapLayout;
import com.cybenex.carlife.utils.DensityUtils;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 订单
 */
public class OrdersAdapter extends RecyclerView.Adapter<OrdersAdapter.ViewHolder> {

    /**
     * View-type values returned by getItemViewType; onCreateViewHolder inflates the footer layout
     * for IS_FOOTER and the item layout for any other value.
     */
    private static final int    IS_NORMAL     = 2000;

    private static final int    IS_FOOTER     = 1000;

    // 正在进行中的订单状态
    private static final int    CLIENT_STATUS_BARGAINED = 3;//已报价
    // 正在进行中的订单状态
    private static final int    CLIENT_STATUS_DONE = 2;//服务中
    // 正在进行中的订单状态
    private static final int    CLIENT_STATUS_BARGAIN_NULL = 4;//地图找店-1
    // 正在进行中的订单状态
    private static final int    CLIENT_STATUS_BARGAIN_DONE = 5;//地图找店

    public static final int TYPE_ALL         = 100;                // 全部订单
    public static final int TYPE_ALREADY     = 200;                // 招标中订单
    public static final int TYPE_NOW         = 300;                // 进行中订单
    public static final int TYPE_COMPLETE    = 400;                // 我的订单
    public static final int TYPE_NO_USE      = 500;                // 地图找店
    public static final int TYPE_MAIN        = 600;                // 附近

    /**
     * Set when a page load returns nothing, so the footer shows the end message instead of the
     * spinner; only a page 0 load with data clears it.
     */
    private              boolean                is_no_data_more = false;

    private Context              mContext;

    /**
     * One of the TYPE_ constants. TYPE_MAIN rows show distance and may show the express label, the
     * four types listed in the price switch fill in the struck-through price, and TYPE_ALL leaves
     * it as the layout has it.
     */
    private int                  mType;

    private ArrayList<OrdersMainList>    mDatas;

    /**
     * Optional; when null, tapping an item opens OrdersDetailsActivity instead.
     */
    private OnItemClickListener  mClick;

    public void setmClick(OnItemClickListener click) {
        this.mClick = click;
    }

    public OrdersAdapter(ArrayList<OrdersMainList> datas, Context context, int type){
        this.mDatas = datas;
        this.mContext = context;
        this.mType = type;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder;
        if (viewType == IS_FOOTER) {
            holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_footer, parent, false));
        }  else {
            holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_orders, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

            // 底部更新状态
            if(holder.getItemViewType() ==IS_FOOTER)
            {
                // Footer rows use only the progress bar and footer text; none of the item fields
                // are touched here.
                if(is_no_data_more) {
                    holder.mProgress.setVisibility(View.GONE);
                    holder.mTvFooter.setText("前方没有路了，好忧桑！");
                }
                else {
                    holder.mProgress.setVisibility(View.VISIBLE);
                    holder.mTvFooter.setText("正在加载...");
                }
            }
        else{
                // position is below mDatas.size() here, because getItemViewType returns IS_NORMAL
                // only for those positions.
                final OrdersMainList data = mDatas.get(position);

                if(data!=null)
                {
                    // The image is resized to a 90dp square, with the same drawable used as
                    // placeholder and as error image.
                    Picasso.with(mContext).load(data.getFirst_images()).resize(DensityUtils.dp2px(mContext, 90), DensityUtils.dp2px(mContext, 90)).placeholder(R.drawable.loading_img_s).error(R.drawable.loading_img_s).into(holder.mImage);
                    holder.mTitle.setText(data.getTitle());
                    holder.mTime.setText("服务时间：" + data.getService_time_format());
                    //保留两位小数
                    DecimalFormat df = new DecimalFormat("0.00");

                    String distance;
                    // Below 1000 the raw value gets an m suffix; from 1000 up it is divided by
                    // 1000 and formatted to two decimals, so 1234 becomes "1.23km".
                    if (data.getDistance() < 1000.0) {
                        distance = data.getDistance() + "m";
                    } else {
                        distance = df.format(data.getDistance() / 1000.0) + "km";
                    }
                    holder.mDistance.setText(distance);
                    holder.mMoney.setText("￥" + df.format(data.getPrice_total() / 100.0));
                    holder.mCount.setText(data.getDescription());

                    // Statuses 2, 4 and 5 share label_1, status 3 uses label_2, and any other
                    // status hides the label; every branch sets visibility, so a recycled holder
                    // does not keep an earlier row's label.
                    switch (data.getStatus()) {
                        case CLIENT_STATUS_DONE:
                        case CLIENT_STATUS_BARGAIN_NULL:
                        case CLIENT_STATUS_BARGAIN_DONE:
                            holder.mLabel.setBackgroundResource(R.drawable.label_1);
                            holder.mLabel.setVisibility(View.VISIBLE);
                            break;
                        case CLIENT_STATUS_BARGAINED:
                            holder.mLabel.setBackgroundResource(R.drawable.label_2);
                            holder.mLabel.setVisibility(View.VISIBLE);
                            break;
                        default:
                            holder.mLabel.setVisibility(View.GONE);
                            break;
                    }

                    // On the TYPE_MAIN list an express order overrides whatever the status switch
                    // chose with label_3.
                    if (mType == OrdersAdapter.TYPE_MAIN && data.getExpress_out() == 1) {
                        holder.mLabel.setBackgroundResource(R.drawable.label_3);
                        holder.mLabel.setVisibility(View.VISIBLE);
                    }

                    // The click handler captures this bind's position and data; a new one is set
                    // on every bind, so a recycled view reports the row it currently shows.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mClick != null) {
                                mClick.onItemClick(v, position, data);
                            } else {
                                Intent intent = new Intent(mContext, OrdersDetailsActivity.class);
                                intent.putExtra("id", data.getId());
                                mContext.startActivity(intent);
                            }
                        }
                    });



                    if (mType == OrdersAdapter.TYPE_MAIN) {
                        holder.mDistance.setVisibility(View.VISIBLE);
                        holder.mOrign.setVisibility(View.GONE);
                        holder.mTv.setVisibility(View.GONE);
                    } else {
                        holder.mDistance.setVisibility(View.GONE);
                        holder.mOrign.setVisibility(View.VISIBLE);
                        holder.mTv.setVisibility(View.VISIBLE);
                    }
                    // The strike-through style is set on every bind; its text is written only for
                    // the types in the switch below, so TYPE_ALL and unlisted types keep the
                    // layout's text.
                    holder.mOrign.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    switch (mType) {

                        case OrdersAdapter.TYPE_ALREADY:
                        case OrdersAdapter.TYPE_NOW:
                        case OrdersAdapter.TYPE_COMPLETE:
                        case OrdersAdapter.TYPE_NO_USE:
                            // The struck-through label divides price_total by 100 like mMoney,
                            // so 12345 shows here as "￥123.45".
                            holder.mOrign.setText("￥" + df.format(data.getPrice_total() / 100.0));
                            break;
                        case OrdersAdapter.TYPE_ALL:
                        default:
                            break;
                    }
                    // Cleared first because holders are reused; without it, tag chips from an
                    // earlier row would pile up beneath the new ones.
                    holder.mLlNature.removeAllViews();
                    if(data.getTags_format()!=null&& data.getTags_format().size()>0){
                        for (int i = 0; i < data.getTags_format().size(); i++) {
                            View view = LayoutInflater.from(mContext).inflate(R.layout.orders_nature_textview, null);
                            TextView textView = (TextView) view.findViewById(R.id.tv_nature);
                            textView.setText(data.getTags_format().get(i).getName());
                            // Color.parseColor throws IllegalArgumentException for a string it
                            // cannot parse, so each tag's color must be in a form it accepts, such
                            // as #RRGGBB.
                            textView.setBackgroundColor(Color.parseColor(data.getTags_format().get(i).getColor()));
                            holder.mLlNature.addView(view);
                        }
                    }
                }
            }

    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 to size-1 are items; the position equal to size, present only when
        // getItemCount adds it, is the footer.
        return position <= mDatas.size() - 1 ? IS_NORMAL : IS_FOOTER;
    }

    @Override
    public int getItemCount() {
        // Nine entries give nine rows and no footer; ten give eleven rows, the last being the
        // footer.
        return mDatas.size() < 10 ? mDatas.size() : mDatas.size() + 1;
    }

    /**
     * 刷新数据
     */
    public void setmDatas(final ArrayList<OrdersMainList> datas,int page) {
        // Read before any replacement, so on an append it is the old size, where the new rows
        // begin.
        int start = mDatas.size();
        if (datas != null && datas.size() > 0) {
            // Page 0 replaces the whole list and clears the end flag; any other page appends.
            if(page==0) {
                is_no_data_more = false;
                this.mDatas =datas;
                notifyDataSetChanged();
            }
            else{
                this.mDatas.addAll(datas);
                // The range also counts the footer when this page first lifts the list to ten or
                // more: from 8 entries, adding 5 gives 13, so 6 rows are inserted at position 8.
                notifyItemRangeInserted(start, start < 10 && mDatas.size() >= 10
                        ? datas.size() + 1 : datas.size());
            }
        }
        else
        {
            // An empty or null page marks the end and rebinds the row at mDatas.size(), the footer
            // position, swapping the spinner for the end message; the existing entries are kept,
            // even on page 0.
            is_no_data_more = true;
            notifyItemChanged(mDatas.size());
        }
    }

    /**
     * Writes a new status to the entry at position and redraws the list only when the status
     * actually changed; -1 is ignored. position must be a valid index into mDatas.
     */
    public void setPositionData(int position,int status) {

        if(status!=-1) {
            OrdersMainList ordersMainList = mDatas.get(position);
            if (ordersMainList.getStatus() != status) {
                ordersMainList.setStatus(status);
                mDatas.set(position, ordersMainList);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * 监听类
     */
    public interface OnItemClickListener{
        /**
         * Receives the tapped row view, the adapter position captured at bind time, and that row's
         * order.
         */
        void onItemClick(View view, int position, OrdersMainList data);
    }


    /**
     * One holder class serves both the item and the footer layouts; any field whose id is absent
     * from the inflated layout stays null, so binding must read only the fields that match the
     * row's view type.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTitle;
        private TextView mCount;
        private TextView mMoney;
        private TextView mTime;
        private TextView mDistance;
        private TextView mOrign;
        private ImageView mImage;
        private ImageView mLabel;
        private TextView mTv;
        private LinearLineWrapLayout mLlNature;
        private ProgressBar mProgress;
        private TextView mTvFooter;

        public ViewHolder(View itemView) {
            super(itemView);

            mTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mCount = (TextView) itemView.findViewById(R.id.tv_count);
            mMoney = (TextView) itemView.findViewById(R.id.tv_money);
            mTime = (TextView) itemView.findViewById(R.id.tv_time);
            mDistance = (TextView) itemView.findViewById(R.id.tv_distance);
            mOrign = (TextView) itemView.findViewById(R.id.tv_orign_price);
            mImage = (ImageView) itemView.findViewById(R.id.iv_image);
            mLabel = (ImageView) itemView.findViewById(R.id.iv_label);
            mTv = (TextView) itemView.findViewById(R.id.tv);
            mProgress = (ProgressBar) itemView.findViewById(R.id.progress_bar_footer);
            mTvFooter = (TextView) itemView.findViewById(R.id.tv_footer);
            mLlNature = (LinearLineWrapLayout) itemView.findViewById(R.id.ll_nature);
        }
    }
}
