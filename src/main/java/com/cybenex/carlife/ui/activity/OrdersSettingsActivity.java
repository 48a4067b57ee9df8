/*
 * Screen for push-notification settings. init builds the list and loads the current settings with
 * a GET. The adapter shows a master switch as a header, followed by one selectable row per entry
 * of the loaded push_setting list. Leaving through the toolbar back button or the back key sends
 * the settings object with a PUT and then closes. The shared state is the data field, which the
 * header switch edits and submitData serializes, plus mDatas, which the rows read and edit.
 */
package com.cybenex.carlife.ui.activity;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cybenex.carlife.R;
import com.cybenex.carlife.model.BaseObject;
import com.cybenex.carlife.model.orders.OrdersSettingsData;
import com.cybenex.carlife.model.orders.OrdersSettingsDataBean;
import com.cybenex.carlife.model.recruit.IdAndNameData;
import com.cybenex.carlife.net.request.BaseVolleyRequest;
import com.cybenex.carlife.ui.base.BaseNetCompatActivity;
import com.cybenex.carlife.utils.MyToast;
import com.cybenex.carlife.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * @description 提醒设置页面
 */
public class OrdersSettingsActivity extends BaseNetCompatActivity{

    @Bind(R.id.tv_bar_title)
    TextView mBarTitler;
    @Bind(R.id.rv_orders_settings)
    RecyclerView mRcv;
    @Bind(R.id.rl_no_network)
    RelativeLayout mNoNet;

    private OrdersSettingsAdapter mAdapter;

    /**
     * Settings from the last successful load. The header switch writes its push status, and
     * submitData sends it as the PUT body.
     */
    private OrdersSettingsData data;

    // 抢单类型数组
    private ArrayList<IdAndNameData> mDatas;

    @Override
    protected int initLayout() {
        return R.layout.activity_orders_settings;
    }

    @Override
    protected void init() {

        // Starts empty so that the adapter, which counts mDatas.size() + 1 items, shows only the
        // header until a load replaces this list.
        mDatas = new ArrayList<>();

        initView();

        // Runs after initView because the response callback calls mAdapter.
        requestData();
    }

    /**
     * @description 初始化布局
     */
    private void initView() {

        mBarTitler.setText("提醒设置");

        mAdapter = new OrdersSettingsAdapter();
        mRcv.setAdapter(mAdapter);
        mRcv.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * @description 点击事件
     */
    @Nullable
    @OnClick({R.id.iv_bar_back})
    public void OnClick(View view){
        // Back does not close directly here; submitData closes the page once the PUT succeeds or
        // fails, or right away when offline.
        switch (view.getId()){
            case R.id.iv_bar_back:
                submitData();
                break;
        }
    }

    /**
     * @description 请求数据
     */
    private void requestData(){
        // Offline, the no-network panel is shown and nothing is requested, so the list keeps only
        // its header.
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            mNoNet.setVisibility(View.VISIBLE);
        } else {
            mNoNet.setVisibility(View.GONE);
            Map<String, String> params = new HashMap<String, String>();
            params.put("token",mApplication.getToken());
            String url = "https://m.service.example/v2/grab/push?token=" + mApplication.getToken();
            executeRequest(new BaseVolleyRequest<OrdersSettingsDataBean>(Request.Method.GET,
                    url, OrdersSettingsDataBean.class, new Response.Listener<OrdersSettingsDataBean>() {
                @Override
                public void onResponse(OrdersSettingsDataBean response) {

                    dismissLoadingDialog();
                    if (response != null && response.isReturnSuccess()) {
                        data = response.getData();
                        if (data != null) {
                            // Replaces the list reference, so the adapter reads the new rows on
                            // its next count and bind.
                            mDatas = data.getPush_setting();
                            // setData only calls notifyDataSetChanged, redrawing the header with
                            // the loaded status and one row per entry.
                            mAdapter.setData();
                        }

                    } else if (response != null) {
                        Toast.makeText(mContext, response.getErr_msg(), Toast.LENGTH_SHORT).show();
                    }


                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A failed load is only logged, and the list stays as it was.
                    Log.e("request", "获取数据失败");
                }
            }).setParams(params));
        }
    }

    /**
     * @description 提交数据接口
     */
    private void submitData() {

        // Offline, the edits are not sent: a failure toast is shown and the page closes.
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            mNoNet.setVisibility(View.VISIBLE);
            MyToast.showToast("提交数据失败");
            finish();
        } else {
            mNoNet.setVisibility(View.GONE);
            String url = "https://m.service.example/v2/grab/push?token=" + mApplication.getToken();
            BaseVolleyRequest request = new BaseVolleyRequest<BaseObject>(Request.Method.PUT,
                    url, BaseObject.class, new Response.Listener<BaseObject>() {
                @Override
                public void onResponse(BaseObject response) {
                    dismissLoadingDialog();
                    if (response != null && response.isReturnSuccess()) {
                        // The page closes whether the submit succeeds or fails; with no network
                        // it says so and closes without a request.
                        finish();
                    } else {
                        if (response != null) {
                            Toast.makeText(mContext, response.getErr_msg(), Toast.LENGTH_SHORT).show();
                        }
                        MyToast.showToast("提交数据失败");
                        finish();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Transport or server errors also close the page after the toast.
                    MyToast.showToast("提交数据失败");
                    finish();
                }
            }).setRequestBody(gson.toJson(data));
            executeRequest(request);
        }
    }

    /**
     * Replaces the default close, so the back key also goes through submitData and its callbacks
     * finish the activity.
     */
    @Override
    public void onBackPressed() {
        submitData();
    }

    /**
     * Position 0 is the header with the master switch, and position n (n ≥ 1) shows mDatas[n - 1].
     * Entry 0 of mDatas acts as an exclusive choice against all the other entries.
     */
    class OrdersSettingsAdapter extends RecyclerView.Adapter<OrdersSettingsAdapter.ViewHolder>{

        /**
         * View-type codes returned by getItemViewType; only their difference matters.
         */
        private static final int IS_HEADER = 1000;
        private static final int IS_NORMAL = 2000;

        @Override
        public OrdersSettingsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            OrdersSettingsAdapter.ViewHolder holder = null;
            if(viewType == IS_HEADER){
                holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_orders_settings_header,parent,false));
            }else{
                holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_orders_settings,parent,false));
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(final OrdersSettingsAdapter.ViewHolder holder, final int position) {
            if(holder.getItemViewType() == IS_HEADER){
                if(data != null){
                    // A push_status of 1 turns the switch on, and any other value turns it off.
                    holder.mCompat.setChecked(data.getPush_status() == 1 ? true : false);
                    // The state is set before this listener is attached, so the initial setChecked
                    // is not reported through it.
                    holder.mCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            data.setPush_status(isChecked ? 1 : 0);
                            // Redraws every row so that its check and clickability follow the new
                            // switch state.
                            notifyDataSetChanged();
                        }
                    });
                }
            }else{
                // Offset by one for the header, so position 1 shows mDatas[0].
                final IdAndNameData idAndNameData = mDatas.get(position - 1);
                holder.mTitle.setText(idAndNameData.getName());
                // The check shows only when pushes are on and the entry's selected flag is 1. With
                // pushes off every check is hidden, but the flags are kept.
                if(data.getPush_status() == 1){
                    if(idAndNameData.getSelected() == 1){
                        holder.mCkeck.setVisibility(View.VISIBLE);
                    }else{
                        holder.mCkeck.setVisibility(View.GONE);
                    }
                }else{
                    holder.mCkeck.setVisibility(View.GONE);
                }

                // Rows respond to taps only while pushes are on; otherwise the title is drawn in a
                // lighter grey.
                if(data.getPush_status() == 1){
                    holder.mTitle.setTextColor(Color.parseColor("#4A4A4A"));
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping a row toggles its selected flag; clearing a flag leaves the
                            // other entries untouched.
                            if(idAndNameData.getSelected() == 1){
                                idAndNameData.setSelected(0);
                                mDatas.set(position - 1,idAndNameData);
                                holder.mCkeck.setVisibility(View.GONE);
                            }else{
                                idAndNameData.setSelected(1);
                                mDatas.set(position - 1,idAndNameData);
                                holder.mCkeck.setVisibility(View.VISIBLE);
                                // Row 1 (mDatas[0]) excludes the other rows. Selecting it clears
                                // entries 1 to size-1, and selecting any other row clears entry 0.
                                // Example: with entries [first, A, B] and A selected, tapping row
                                // 1 gives flags [1,0,0]; tapping B after that gives [0,0,1].
                                if(position == 1){
                                    // 取消其他车型的选中
                                    for(int i=1;i<mDatas.size();i++){
                                        IdAndNameData data = mDatas.get(i);
                                        data.setSelected(0);
                                        mDatas.set(i,data);
                                    }
                                }else{
                                    // 取消全部车型的选中
                                    IdAndNameData data = mDatas.get(0);
                                    data.setSelected(0);
                                    mDatas.set(0,data);
                                }
                            }
                            // A full redraw is needed because the checks on other rows may have
                            // changed.
                            notifyDataSetChanged();
                        }
                    });
                }else{
                    holder.mTitle.setTextColor(Color.parseColor("#9B9B9B"));
                    holder.itemView.setClickable(false);
                }
            }
        }

        @Override
        public int getItemViewType(int position) {
            if(position == 0){
                return IS_HEADER;
            }else{
                return IS_NORMAL;
            }
        }

        @Override
        public int getItemCount() {
            // One extra item for the header, so an empty list still shows the switch.
            return mDatas.size() + 1;
        }

        public void setData(){
            notifyDataSetChanged();
        }

        public class ViewHolder extends RecyclerView.ViewHolder{

            TextView mTitle;
            ImageView mCkeck;
            SwitchCompat mCompat;

            /**
             * Both layouts share this holder: the header is read only through mCompat, and rows
             * only through mTitle and mCkeck.
             */
            public ViewHolder(View itemView) {
                super(itemView);
                mTitle = (TextView) itemView.findViewById(R.id.tv_title);
                mCkeck = (ImageView) itemView.findViewById(R.id.iv_check);
                mCompat = (SwitchCompat) itemView.findViewById(R.id.swi_notice);
            }
        }
    }
}
