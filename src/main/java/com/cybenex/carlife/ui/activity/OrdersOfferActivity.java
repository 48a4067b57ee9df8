/*
 * Shows the price offers ("bargains") made on one order and lets the user pick one. init reads the
 * order and a type flag from the intent. Only when the order is present does it set up the list
 * and send a GET for the offers; the response replaces mDatas and refreshes the adapter, which
 * reads that field directly. In each row, Select either confirms the offer with a PUT, when its
 * price fits within the order total, or hands the price difference to PayUtils. In cancel mode
 * (TYPE_CANCEL) Select is disabled, and the mode is passed on to the offer detail screen.
 */
package com.cybenex.carlife.ui.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cybenex.carlife.R;
import com.cybenex.carlife.app.MyApplication;
import com.cybenex.carlife.model.BaseObject;
import com.cybenex.carlife.model.orders.Bargain;
import com.cybenex.carlife.model.orders.OrdersDetailsData;
import com.cybenex.carlife.model.orders.OrdersOfferDataBean;
import com.cybenex.carlife.model.orders.OrdersUserInfo;
import com.cybenex.carlife.net.request.BaseVolleyRequest;
import com.cybenex.carlife.pingpp.PayUtils;
import com.cybenex.carlife.ui.base.BaseNetCompatActivity;
import com.cybenex.carlife.ui.view.PersonalCircleImageView;
import com.cybenex.carlife.utils.CommonUtils;
import com.cybenex.carlife.utils.MyToast;
import com.cybenex.carlife.utils.NetworkUtil;
import com.cybenex.carlife.utils.Timber;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.feezu.liuli.timeselector.Utils.TextUtil;

/**
 * 订单报价
 */
public class OrdersOfferActivity extends BaseNetCompatActivity {

    /**
     * These three fields are filled by the generated ViewBinder and set back to null by its
     * unbind.
     */
    @Bind(R.id.rv_orders_offer)
    RecyclerView mRvOrders;
    @Bind(R.id.rl_no_network)
    RelativeLayout mNoNet;
    @Bind(R.id.tv_bar_title)
    TextView mBarTitle;
    private OrdersOfferAdapter mAdapter;
    /**
     * The adapter reads this field on every call, so it is replaced as a whole rather than filled
     * in place. It starts as an empty list, so the list shows no rows before the response arrives.
     */
    private ArrayList<Bargain> mDatas;
    /**
     * Comes from the "type" extra and defaults to 0. Only the value TYPE_CANCEL changes behaviour.
     */
    private int mType;
    /**
     * The order whose offers are listed. Its id goes into every request URL, and getPrice_total is
     * the limit used when choosing between select and pay.
     */
    private OrdersDetailsData orderDetailsData;
    public static final String ORDER_DATA_KEY = "order_detail_data_key";
    public static final int TYPE_CANCEL = 200;

    @Override
    protected int initLayout() {
        return R.layout.activity_orders_offer;
    }

    @Override
    protected void init() {
        mType = getIntent().getIntExtra("type",0);
        mDatas = new ArrayList<>();
        orderDetailsData = (OrdersDetailsData) getIntent().getSerializableExtra(ORDER_DATA_KEY);
        // With no order data, only a toast is shown. The adapter is never created and no request
        // is sent.
        if (orderDetailsData == null) {
            MyToast.showToast("数据失效");
        } else {
            initView();
            requestData();
        }
    }

    private void initView() {
        mAdapter = new OrdersOfferAdapter();
        mRvOrders.setLayoutManager(new LinearLayoutManager(this));
        mRvOrders.setAdapter(mAdapter);
        mBarTitle.setText("报价列表");
    }

    @Nullable
    @OnClick({R.id.iv_bar_back, R.id.rl_no_network})
    public void OnClick(View view) {
        // Clicks are routed by view id: back closes the screen, and the no-network panel retries
        // the request.
        switch (view.getId()) {
            case R.id.iv_bar_back:
                finish();
                break;
            case R.id.rl_no_network:
                requestData();
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded to PayUtils together with this order's id.
        PayUtils.onActivityResult(requestCode, resultCode, data, orderDetailsData.getId(), this);
    }

    /**
     * 请求报价列表数据
     */

    private void requestData() {
        // When offline, the no-network panel is shown and nothing is sent; tapping the panel calls
        // this method again.
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            mNoNet.setVisibility(View.VISIBLE);
        } else {
            mNoNet.setVisibility(View.GONE);
            Map<String, String> params = new HashMap<>();
            params.put("id", orderDetailsData.getId() + "");
            params.put("token", mApplication.getToken());
            String url = "http://m.carservice.example/v2/grab/" + orderDetailsData.getId() + "/bargains?token=" + mApplication.getToken();
            BaseVolleyRequest<OrdersOfferDataBean> request = new BaseVolleyRequest<OrdersOfferDataBean>(Request.Method.GET, url, OrdersOfferDataBean.class, new Response.Listener<OrdersOfferDataBean>() {
                @Override
                public void onResponse(OrdersOfferDataBean bean) {
                    dismissLoadingDialog();
                    // On success, the returned list replaces mDatas. A body that reports failure
                    // shows the server's err_msg. A null body does nothing beyond closing the
                    // dialog.
                    if (bean != null && bean.isReturnSuccess()) {
                        mDatas = bean.getData();
                        // setmDatas only calls notifyDataSetChanged. The new rows come from the
                        // reassigned mDatas field.
                        mAdapter.setmDatas();
                    } else if (bean != null) {
                        Toast.makeText(mContext, bean.getErr_msg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // A network or parse error only shows a toast; the list keeps its previous
                    // contents.
                    Toast.makeText(mContext, "获取数据失败", Toast.LENGTH_SHORT).show();
                }
            }).setParams(params);
            executeRequest(request);
        }
    }

    class OrdersOfferAdapter extends RecyclerView.Adapter<OrdersOfferAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_orders_offer, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Rows bind straight from mDatas by position, so position must stay within the list
            // whose size getItemCount last reported.
            final Bargain data = mDatas.get(position);
            if (data != null) {
                final OrdersUserInfo user = data.getCreate_user();
                // When there is no creator info, name, phone and photo are left unchanged in the
                // row.
                if (user != null) {
                    holder.mName.setText(user.getNickname());
                    holder.mPhone.setText(user.getPhone());
                    // The placeholder and error image are both no_photo, so a slow or failed load
                    // shows the same default picture as a missing avatar.
                    if (!TextUtil.isEmpty(user.getAvatar())) {
                        Picasso.with(mContext)
                                .load(user.getAvatar())
                                .placeholder(R.drawable.no_photo)
                                .error(R.drawable.no_photo)
                                .fit().centerCrop()
                                .into(holder.mPhoto);
                    } else {
                        holder.mPhoto.setImageResource(R.drawable.no_photo);
                    }
                }
                // Both visibility states are set, because a recycled row may still hold a remark
                // from an earlier offer.
                if (TextUtil.isEmpty(data.getRemark())) {
                    holder.mContent.setVisibility(View.GONE);
                } else {
                    holder.mContent.setVisibility(View.VISIBLE);
                    holder.mContent.setText(data.getRemark());
                }
                // The price is passed through CommonUtils.cent2YuanStr, so getPrice is taken to be
                // in cents, the same unit compared against getPrice_total below.
                holder.mPrice.setText(CommonUtils.cent2YuanStr(data.getPrice()));

                holder.mInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(mContext, OrdersOfferDetailActivity.class);
                        // The uid is sent as a string under "id", together with the whole offer,
                        // its price and the order. "type" is added only in cancel mode.
                        intent.putExtra("id",data.getUid()+"");
                        intent.putExtra("data",data);
                        intent.putExtra("price",data.getPrice());
                        intent.putExtra("orders_detail",orderDetailsData);
                        if (mType==TYPE_CANCEL){
                            intent.putExtra("type",TYPE_CANCEL);
                        }
                        startActivity(intent);
                    }
                });

                // Both branches set background and clickability, since a recycled row must not
                // keep a previous row's state.
                if(mType!=TYPE_CANCEL){
                    holder.mSelect.setBackgroundResource(R.drawable.selector_btn_blue_fram);
                    holder.mSelect.setClickable(true);
                    holder.mSelect.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Worked example with an order total of 10000: an offer of 8000 (or
                            // exactly 10000) is selected through the PUT below, while an offer of
                            // 12000 takes the else branch with a difference of 2000.
                            if (data.getPrice() <= orderDetailsData.getPrice_total()) {
                                showLoadingDialog();
                                String url = String.format("http://m.carservice.example/v2/grab/%s/bargains/select/%s", orderDetailsData.getId(), data.getId()) + "?token=" + MyApplication.getApplication().getToken();
                                BaseVolleyRequest<BaseObject> request = new BaseVolleyRequest<>(
                                        Request.Method.PUT,
                                        url,
                                        BaseObject.class,
                                        new Response.Listener<BaseObject>() {
                                            @Override
                                            public void onResponse(BaseObject baseObject) {
                                                dismissLoadingDialog();
                                                // After a successful select, PayUtils.onPayResult is
                                                // called with the order id, an empty string and
                                                // true.
                                                if (baseObject != null && baseObject.isReturnSuccess()) {
                                                    MyToast.showToast("选取成功");
                                                    PayUtils.onPayResult(orderDetailsData.getId(), "", OrdersOfferActivity.this, true);
                                                } else {
                                                    MyToast.showToast("选取失败");
                                                }
                                            }
                                        },
                                        new Response.ErrorListener() {
                                            @Override
                                            public void onErrorResponse(VolleyError volleyError) {
                                                // The error path closes the loading dialog before
                                                // the toast. It also logs the Volley message for
                                                // debugging.
                                                dismissLoadingDialog();
                                                MyToast.showToast("选取失败");
                                                Timber.d("SELECT_BARGAIN.onErrorResponse: msg = %s", volleyError.getMessage());
                                            }
                                        });
                                executeRequest(request);
                            } else {
                                // The difference is always positive here because the offer price
                                // exceeds the total. The last argument of requestAccountInfo is
                                // this activity.
                                long diffPrice = data.getPrice() - orderDetailsData.getPrice_total();
                                String chargeUrl = String.format("http://m.carservice.example/v2/grab/%s/pay/bargain/%s", orderDetailsData.getId(), data.getId()) + "?token=" + MyApplication.getApplication().getToken();
                                PayUtils.requestAccountInfo(orderDetailsData.getId(), diffPrice, 1, chargeUrl, OrdersOfferActivity.this);
                            }
                        }
                    });
                }else{
                    // In cancel mode the row shows a fixed colour and cannot be clicked, but the
                    // detail link above still works.
                    holder.mSelect.setBackgroundResource(R.color.color_evaluate_btn);
                    holder.mSelect.setClickable(false);
                }
            }
        }

        @Override
        public int getItemCount() {
            // The count comes from the current mDatas, so it changes as soon as the response
            // replaces the list.
            return mDatas.size();
        }

        public void setmDatas() {
            notifyDataSetChanged();
        }

        /**
         * Each row's views are looked up once, when the row is inflated, and then reused on every
         * bind.
         */
        class ViewHolder extends RecyclerView.ViewHolder {

            TextView mName;
            TextView mPhone;
            TextView mPrice;
            TextView mContent;
            TextView mInfo;
            TextView mSelect;
            PersonalCircleImageView mPhoto;

            public ViewHolder(View itemView) {
                super(itemView);
                mName = (TextView) itemView.findViewById(R.id.tv_name);
                mPhone = (TextView) itemView.findViewById(R.id.tv_phone_number);
                mPrice = (TextView) itemView.findViewById(R.id.tv_price);
                mContent = (TextView) itemView.findViewById(R.id.tv_content);
                mInfo = (TextView) itemView.findViewById(R.id.tv_info);
                mSelect = (TextView) itemView.findViewById(R.id.tv_select);
                mPhoto = (PersonalCircleImageView) itemView.findViewById(R.id.iv_photo);
            }
        }
    }
}
