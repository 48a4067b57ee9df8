/*
 * Lists one company's open positions, with the company id read from the user_id intent extra. init
 * builds the list and its listeners before calling requestData, because the response callback
 * fills the adapter that initView creates. requestData checks connectivity first and shows the
 * no-network panel instead of sending; tapping that panel retries. A successful reply fills the
 * list and sets the bar title, and tapping an item opens the job details screen for that item's
 * id.
 */
package com.cybenex.carlife.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cybenex.carlife.R;
import com.cybenex.carlife.model.recruit.ComDetailsDataBean;
import com.cybenex.carlife.model.recruit.RecruitItems;
import com.cybenex.carlife.net.request.BaseVolleyRequest;
import com.cybenex.carlife.ui.adapter.RecruitPositionAdapter;
import com.cybenex.carlife.ui.base.BaseNetCompatActivity;
import com.cybenex.carlife.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ComPositionActivity extends BaseNetCompatActivity implements View.OnClickListener, RecruitPositionAdapter.OnItemClickListener {
    @Bind(R.id.tv_bar_title)
    TextView mBarTitle;
    @Bind(R.id.rv_favorite_job)
    RecyclerView mRvJob;
    @Bind(R.id.rl_no_network)
    RelativeLayout mNoNet;
    @Bind(R.id.rl_no_content)
    RelativeLayout mNoContent;
    private RecruitPositionAdapter mAdapter;
    private int user_id;

    @Override
    protected int initLayout() {
        return R.layout.activity_favorite_job;
    }

    @Override
    protected void init() {
        // A missing extra gives 0, which is still sent as the id.
        user_id = getIntent().getIntExtra("user_id", 0);
        initView();
        requestData();
    }

    private void requestData() {
        // Offline, nothing is sent, and the panel stays up until a tap on it passes this check.
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            mNoNet.setVisibility(View.VISIBLE);
            return;
        } else {
            mNoNet.setVisibility(View.GONE);
        }
        // The same token and id go both into this map and into the query string of the GET url.
        Map<String, String> params = new HashMap<>();
        params.put("token", mApplication.getToken());
        params.put("user_id", user_id + "");
        String url = "http://m.app-host.example/v2/jobs/company/detail?token=" + mApplication.getToken() + "&id=" + user_id;
        BaseVolleyRequest<ComDetailsDataBean> request = new BaseVolleyRequest<>(Request.Method.GET, url, ComDetailsDataBean.class, new Response.Listener<ComDetailsDataBean>() {
            @Override
            public void onResponse(ComDetailsDataBean bean) {
                dismissLoadingDialog();
                // A null bean gives no feedback at all, while a bean that reports failure shows
                // its err_msg in a toast.
                if (bean != null && bean.isReturnSuccess()) {
                    if (bean.getData() != null && bean.getData().getRecruits() != null && bean.getData().getRecruits().size() > 0) {
                        mAdapter.setmDatas(bean.getData().getRecruits(), 0);
                        // The title comes from the first entry, so for a reply with three recruits
                        // the bar shows the user name of recruits[0].
                        mBarTitle.setText(bean.getData().getRecruits().get(0).getUser_name());
                        mNoContent.setVisibility(View.GONE);
                    } else {
                        // A successful reply with no data or an empty recruit list shows the
                        // no-content panel and leaves the adapter's old items in place.
                        mNoContent.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (bean != null) {
                        Toast.makeText(mContext, bean.getErr_msg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network or parse failures only toast, leaving the list and the no-content panel
                // as they were.
                Toast.makeText(mContext, "获取数据失败", Toast.LENGTH_SHORT).show();
            }
        }).setParams(params);
        executeRequest(request);
    }

    private void initView() {
        findViewById(R.id.iv_bar_back).setOnClickListener(this);
        mAdapter = new RecruitPositionAdapter(new ArrayList<RecruitItems>(), this);
        mRvJob.setAdapter(mAdapter);
        mRvJob.setLayoutManager(new LinearLayoutManager(this));
        mNoNet.setOnClickListener(this);
        mAdapter.setmClick(this);//设置监听
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_bar_back:
                finish();
                break;
            case R.id.rl_no_network:
                // Retry path: requestData checks the network again before sending.
                requestData();
                break;
        }
    }

    @Override
    public void OnItemClick(View view, int id) {//点击跳转职位详情
        Intent intent = new Intent(mContext, RecruitJobDetailsActivity.class);
        intent.putExtra("id", id);
        mContext.startActivity(intent);
    }
}
