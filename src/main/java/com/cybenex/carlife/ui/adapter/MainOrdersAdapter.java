/*
 * Lists order summaries as a title, a total price and a 40dp thumbnail, and opens the order
 * details screen when a row is tapped. getView recycles rows through a tag-held ViewHolder and
 * formats the stored price total for display. It also installs a click handler that passes the
 * order id as the "id" extra. setmDatas replaces the backing list and refreshes the view.
 */
package com.cybenex.carlife.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybenex.carlife.R;
import com.cybenex.carlife.model.orders.OrdersMainList;
import com.cybenex.carlife.ui.activity.OrdersDetailsActivity;
import com.cybenex.carlife.utils.DensityUtils;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class MainOrdersAdapter extends BaseAdapter {

    private ArrayList<OrdersMainList> mDatas;
    private Context mContext;
    private LayoutInflater mInflater;
    private OnItemClickListener mClick;

    public void setmClick(OnItemClickListener click) {
        mClick = click;
    }

    public MainOrdersAdapter(ArrayList<OrdersMainList> datas, Context context) {
        mDatas = datas;
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_main_orders, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.mTitle = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.mPrice = (TextView) convertView.findViewById(R.id.tv_price);
            viewHolder.mIv = (ImageView) convertView.findViewById(R.id.iv_image);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final OrdersMainList data = mDatas.get(position);
        // A null entry is returned unbound, keeping the content of the recycled or newly inflated
        // view.
        if (data != null) {

            // The "0.00" pattern always prints two decimals and at least one integer digit.
            // Dividing by 100.00 forces floating-point division, so a total of 12345 shows
            // "￥123.45" and 5 shows "￥0.05".
            DecimalFormat df = new DecimalFormat("0.00");
            viewHolder.mTitle.setText(data.getTitle());
            // price is stored in cents
            viewHolder.mPrice.setText("￥" + df.format(data.getPrice_total() / 100.00));
            // The thumbnail is decoded at 40dp converted to pixels for the screen density, and one
            // placeholder covers both loading and failure.
            Picasso.with(mContext).load(data.getFirst_images())
                    .placeholder(R.drawable.loading_img_s)
                    .error(R.drawable.loading_img_s)
                    .resize(DensityUtils.dp2px(mContext, 40), DensityUtils.dp2px(mContext, 40))
                    .into(viewHolder.mIv);

            // The handler captures this row's order, so a recycled row opens the order it
            // currently shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext,OrdersDetailsActivity.class);
                    intent.putExtra("id",data.getId());
                    mContext.startActivity(intent);
                }
            });
        }
        return convertView;
    }

    private final class ViewHolder {
        private TextView mTitle;
        private TextView mPrice;
        private ImageView mIv;
    }

    /**
     * Replaces the list reference and refreshes, so getCount follows the new list's size.
     */
    public void setmDatas(ArrayList<OrdersMainList> mDatas) {
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(View v, OrdersMainList item);
    }
}
