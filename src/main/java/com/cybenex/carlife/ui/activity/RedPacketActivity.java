/*
 * Shows the user's red packets in a list and fetches them again on every onResume, so the list
 * reflects changes made in the details screen. The server response replaces the activity's mDatas
 * through the adapter. That same list drives the adapter's row count and binding, and the result
 * onBackPressed returns. Each row shows a name, a remark, an amount and a claim-state badge, and
 * tapping a row opens RedPacketDetailsActivity. The bar's right-hand text opens the share page
 * when the server supplied one.
 */
package com.cybenex.carlife.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.cybenex.carlife.model.orders.PacketList;
import com.cybenex.carlife.model.orders.PacketListData;
import com.cybenex.carlife.model.orders.PacketListDataBean;
import com.cybenex.carlife.model.orders.ShareConfig;
import com.cybenex.carlife.net.request.BaseVolleyRequest;
import com.cybenex.carlife.ui.base.BaseNetCompatActivity;
import com.cybenex.carlife.utils.NetworkUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RedPacketActivity extends BaseNetCompatActivity {

    /**
     * REQUEST_DETAILS is the request code for the details screen. Its result is handled only by
     * the superclass; the reload in onResume refreshes the list instead.
     */
    private static final int REQUEST_DETAILS = 100, NO_DATA_ANY_MORE = -1;
    @Bind(R.id.tv_bar_title)
    TextView mBarTitle;
    @Bind(R.id.rv_packet)
    RecyclerView mRvPacket;
    @Bind(R.id.rl_no_content)
    RelativeLayout mRlNoContent;
    private PacketAdapter mAdapter;
    private int lastVisibleItem;
    /**
     * Shared with PacketAdapter, whose setmDatas replaces this reference, so onBackPressed always
     * counts the list currently displayed.
     */
    private ArrayList<PacketList> mDatas;
    private int count;
    /**
     * Share page address from the last response. It stays null until a response arrives, and until
     * then tv_complete does nothing.
     */
    private String share_url;
    @Bind(R.id.rl_no_network)
    RelativeLayout mNoNet;
    private ShareConfig shareConfig;
    @Override
    protected int initLayout() {
        return R.layout.activity_red_packet;
    }

    @Override
    protected void init() {
        count = 0;
        mDatas = new ArrayList<>();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here, not only in init, also covers returning from RedPacketDetailsActivity.
        requestData();
    }

    private void initView() {
        mBarTitle.setText("我的红包");
        mAdapter = new PacketAdapter();
        mRvPacket.setAdapter(mAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRvPacket.setLayoutManager(layoutManager);
    }

    @OnClick({R.id.iv_bar_back, R.id.tv_complete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_bar_back:
                onBackPressed();
                break;
            // Does nothing until a response has supplied a non-empty share address.
            case R.id.tv_complete:
                if(!TextUtils.isEmpty(share_url)){
                    Intent i = new Intent(mContext, CommonWebViewActivity.class);
                    i.putExtra("show_url_key", share_url);
                    i.putExtra("is_share_key", 1);
                    i.putExtra("share_type_key", 3);
                    startActivity(i);
                }
                break;
        }
    }

    /**
     * Counts packets with status 1, the claimable state, and returns RESULT_OK with "data" true
     * when at least one exists; e.g. statuses 1, 0, 2 give true. count is zeroed only in init, so
     * it keeps earlier tallies if this runs more than once.
     */
    @Override
    public void onBackPressed() {
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).getStatus() == 1) {
                count++;
            }
        }
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        if (count != 0) {
            intent.putExtra("data", true);
        } else {
            intent.putExtra("data", false);
        }
        finish();
    }

    private void requestData(){
        // When offline, only the no-network layout is shown and no request is made; the list keeps
        // whatever it showed before.
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            mNoNet.setVisibility(View.VISIBLE);
        } else {
            mNoNet.setVisibility(View.GONE);
            Map<String, String> params = new HashMap<>();
            params.put("token", mApplication.getToken());
            // The token goes in the URL and also in the params map; the URL also carries the
            // device's imei from the local app info.
            String url = "http://m.app-host.example/v2/user/redpack?token=" + mApplication.getToken() +
                    "&device_union_id=" + mApplication.getLocalAppInfo().imei;
            BaseVolleyRequest request = new BaseVolleyRequest<>(Request.Method.GET, url,
                    PacketListDataBean.class, new Response.Listener<PacketListDataBean>() {
                @Override
                public void onResponse(PacketListDataBean bean) {
                    dismissLoadingDialog();
                    if (bean != null && bean.isReturnSuccess()) {
                        hasdleData(bean.getData());
                    } else if (bean != null) {
                        Toast.makeText(mContext, bean.getErr_msg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    Toast.makeText(mContext, "获取数据失败", Toast.LENGTH_SHORT).show();
                }
            }).setParams(params);
            executeRequest(request);
        }
    }

    /**
     * A null data object changes nothing. Otherwise the share settings are kept for the details
     * screen and the list is replaced, with the empty-state layout shown for a null or empty list.
     */
    private void hasdleData(PacketListData data){
        if (data != null) {
            shareConfig = data.getShare_config();
            share_url = data.getShare_self();
            mAdapter.setmDatas(data.getList(), 0);
            if (data.getList() !=null && data.getList().size() > 0) {
                mRlNoContent.setVisibility(View.GONE);
            } else {
                mRlNoContent.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reads and writes the outer activity's mDatas directly rather than holding its own copy.
     */
    class PacketAdapter extends RecyclerView.Adapter<PacketAdapter.ViewHolder> {

        private static final int IS_NORMAL = 2000;
        private static final int IS_FOOTER = 1000;

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewHolder holder = null;
            // Any type other than IS_NORMAL gets the footer layout, but both layouts use the same
            // ViewHolder class.
            if (viewType == IS_NORMAL) {
                holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout
                        .list_item_red_packet, parent, false));
            } else {
                holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_footer,
                        parent, false));
            }
            return holder;

        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Footer rows bind nothing, so their holder fields are never touched.
            if (holder.getItemViewType() == IS_NORMAL) {
                final PacketList data = mDatas.get(position);
                if (data != null) {
                    DecimalFormat df = new DecimalFormat("0.00");
                    holder.mTitle.setText(data.getAct_name());
                    holder.mType.setText(data.getRemark());
                    // The value is held in hundredths and shown with two decimals, e.g. 1250
                    // becomes "￥12.50".
                    holder.mMoney.setText("￥" + df.format(data.getValue() / 100.0));
                    // Status 1 is claimable and 0 is not; every other value is shown as already
                    // claimed.
                    if (data.getStatus() == 1) {
                        holder.mUse.setText("可领取");
                        holder.mUse.setBackgroundResource(R.drawable.shape_packet_can);
                    } else if (data.getStatus() == 0) {
                        holder.mUse.setText("不可领取");
                        holder.mUse.setBackgroundResource(R.drawable.shape_packet_cannot);
                    } else {
                        holder.mUse.setText("已领取");
                        holder.mUse.setBackgroundResource(R.drawable.shape_packet_already);
                    }

                    // A new listener is set on each bind, so a recycled row opens the packet now
                    // shown in it and passes that packet with the stored share settings.
                    holder.mItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, RedPacketDetailsActivity
                                    .class);
                            intent.putExtra("data", data);
                            intent.putExtra("shareConfig", shareConfig);
                            startActivityForResult(intent, REQUEST_DETAILS);
                        }
                    });

                }
            }

        }

        @Override
        public int getItemViewType(int position) {

            // Positions inside the list are packet rows; the only position past the end is the
            // footer added by getItemCount.
            return position <= mDatas.size() - 1 ? IS_NORMAL : IS_FOOTER;
        }

        @Override
        public int getItemCount() {
            // The footer row is added only when there are at least ten packets: 9 packets give 9
            // rows, and 12 give 13, with the footer at position 12.
            return mDatas.size() < 10 ? mDatas.size() : mDatas.size() + 1;
        }

        /**
         * flag is ignored. A null list becomes an empty one, so size() in getItemCount and
         * onBackPressed never runs on null.
         */
        public void setmDatas(ArrayList<PacketList> data, int flag) {
            // 服务端可能返回空列表字段
            mDatas = data != null ? data : new ArrayList<PacketList>();
            this.notifyDataSetChanged();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private TextView mType, mUse, mMoney, mTitle;
            private RelativeLayout mItem;

            public ViewHolder(View itemView) {
                super(itemView);
                mTitle = (TextView) itemView.findViewById(R.id.tv_title);
                mMoney = (TextView) itemView.findViewById(R.id.tv_money);
                mType = (TextView) itemView.findViewById(R.id.tv_type);
                mUse = (TextView) itemView.findViewById(R.id.tv_useful);
                mItem = (RelativeLayout) itemView.findViewById(R.id.rl_item);
            }
        }
    }
}
