/*
 * Shows one red packet passed in through the launching intent and lets the user claim or share it.
 * init reads the serialized packet and share settings, then initView fills the labels and styles
 * the claim button by status. A tap on the claim button sends a GET claim request only when the
 * status is 1. On success the local status becomes 2, and back navigation returns the packet to
 * the caller as the activity result.
 */
package com.cybenex.carlife.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cybenex.carlife.R;
import com.cybenex.carlife.model.BaseObject;
import com.cybenex.carlife.model.orders.PacketList;
import com.cybenex.carlife.model.orders.ShareConfig;
import com.cybenex.carlife.net.request.BaseVolleyRequest;
import com.cybenex.carlife.ui.base.BaseNetCompatActivity;
import com.cybenex.carlife.umeng.ShareActionUtils;
import com.cybenex.carlife.utils.MyToast;

import java.util.HashMap;
import java.util.Map;

public class RedPacketDetailsActivity extends BaseNetCompatActivity {

    @Bind(R.id.tv_bar_title)
    TextView mTitle;
    @Bind(R.id.tv_money)
    TextView mMoney;
    @Bind(R.id.tv_get)
    TextView mGet;
    @Bind(R.id.tv_condition)
    TextView mCondition;

    /**
     * Null when the intent carries no "data" extra. Every use checks for null first, except
     * getPacket, which is only reached after such a check.
     */
    private PacketList data;
    /**
     * Null when no share settings were passed, in which case tapping share does nothing.
     */
    private ShareConfig shareConfig;

    @Override
    protected int initLayout() {
        return R.layout.activity_red_packet_details;
    }

    @Override
    protected void init() {
        // Each extra must hold an object of the cast type, otherwise the cast throws
        // ClassCastException.
        shareConfig = (ShareConfig) getIntent().getSerializableExtra("shareConfig");
        data = (PacketList) getIntent().getSerializableExtra("data");
        initView();
    }

    private void initView(){
        if (data!=null){
            mMoney.setText(data.getTitle());
            mTitle.setText(data.getAct_name());
            mCondition.setText(data.getRemark());
            // A status outside 0 to 2 matches no case, so the button keeps its layout defaults.
            switch (data.getStatus()){
                case 0://是否可领0：不可领；1：可领；2：已领【枚举】
                    mGet.setText("不可领取");
                    mGet.setTextColor(Color.parseColor("#FFFFFF"));
                    mGet.setBackgroundResource(R.drawable.shape_packet_details_cannot);
                    break;
                case 1:
                    mGet.setText("领取红包");
                    mGet.setBackgroundResource(R.drawable.selector_packet_yellow_btn);
                    break;
                case 2:
                    mGet.setText("已领取");
                    mGet.setTextColor(Color.parseColor("#FFFFFF"));
                    mGet.setBackgroundResource(R.drawable.shape_packet_details_cannot);
                    break;
            }
        }
    }

    /**
     * Serves all three click bindings and tells them apart by view id.
     */
    @Nullable
    @OnClick({R.id.tv_get, R.id.iv_bar_back,R.id.tv_share})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_get:
                // Only a claimable packet (status 1) starts a request; a tap with status 0 or 2 is
                // ignored.
                if (data!=null&&data.getStatus()==1){//可领
                    getPacket();
                }
                break;
            case R.id.iv_bar_back:
                onBackPressed();
                break;
            case R.id.tv_share:
                if (shareConfig!=null){
                    ShareActionUtils.requestShared(RedPacketDetailsActivity.this,shareConfig.getLink(),shareConfig.getApp_title(),shareConfig.getApp_desc(),shareConfig.getApp_img_url());
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Always reports RESULT_OK with the current packet, so after a successful claim the caller
        // receives status 2. If no packet was passed, the extra is null.
        Intent intent = new Intent();
        intent.putExtra("data",data);
        setResult(RESULT_OK,intent);
        finish();
    }

    private void getPacket(){
        Map<String,String> params = new HashMap<>();
        params.put("token", mApplication.getToken());
        params.put("id", data.getId() + "");
        // The id and token go into the URL, and the same values are also placed in params.
        String url = "http://m.redpack-api.example/v2/user/redpack/receive/"+data.getId()+"?token="+mApplication.getToken();
        BaseVolleyRequest request = new BaseVolleyRequest<BaseObject>(Request.Method.GET, url,BaseObject.class, new Response.Listener<BaseObject>() {
            @Override
            public void onResponse(BaseObject bean) {
                dismissLoadingDialog();
                if(bean!=null&&bean.isReturnSuccess()){
                    MyToast.showToast("领取成功");
                    // Setting the in-memory status to 2 blocks a second claim through OnClick and
                    // carries the claimed state back through onBackPressed. The button styling
                    // repeats initView's case 2.
                    data.setStatus(2);
                    mGet.setText("已领取");
                    mGet.setTextColor(Color.parseColor("#FFFFFF"));
                    mGet.setBackgroundResource(R.drawable.shape_packet_details_cannot);
                }else if (bean!=null){
                    // A rejected claim shows the server's error message, while a null response
                    // shows nothing.
                    Toast.makeText(mContext, bean.getErr_msg(), Toast.LENGTH_SHORT).show();
                }
            }
        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or parsing failure the status is left unchanged, so the claim
                // button still sends a request on the next tap.
                Toast.makeText(mContext, "获取数据失败", Toast.LENGTH_SHORT).show();
            }
        }).setParams(params);
        executeRequest(request);
    }
}
