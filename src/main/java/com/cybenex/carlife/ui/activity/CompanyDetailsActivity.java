/*
 * Shows one company's details in a RecyclerView. init calls requestData once, and later attempts
 * come only from taps on the no-network view. requestData chooses the lookup key from the intent
 * extras, appends it to the token URL, shows a loading dialog and sends a GET. A successful reply
 * sets the bar title to the company's name and passes the whole data object to ComDetailsAdapter.
 */
package com.cybenex.carlife.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cybenex.carlife.R;
import com.cybenex.carlife.im.helper.UserProfileHelper;
import com.cybenex.carlife.model.recruit.ComDetailsDataBean;
import com.cybenex.carlife.net.HttpURLAPI;
import com.cybenex.carlife.net.request.BaseVolleyRequest;
import com.cybenex.carlife.ui.adapter.ComDetailsAdapter;
import com.cybenex.carlife.ui.base.BaseNetCompatActivity;
import com.cybenex.carlife.utils.MyToast;
import com.cybenex.carlife.utils.NetworkUtil;

/**
 * 公司详情：公司图片、简介与在招职位。
 * 由公司列表按公司 id 打开，或在聊天中点头像按阿里 id 打开
 */
public class CompanyDetailsActivity extends BaseNetCompatActivity implements View.OnClickListener {

    /**
     * Starts with a fixed caption and is overwritten with the company title after a successful
     * load.
     */
    private TextView mTitle;
    private View mNoNet;
    private ComDetailsAdapter mAdapter;

    @Override
    protected int initLayout() {
        return R.layout.activity_company_details;
    }

    @Override
    protected void init() {
        mTitle = (TextView) findViewById(R.id.tv_bar_title);
        mTitle.setText("公司详情");
        findViewById(R.id.iv_bar_back).setOnClickListener(this);
        mNoNet = findViewById(R.id.rl_no_network);
        mNoNet.setOnClickListener(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_com_details);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ComDetailsAdapter(this);
        recyclerView.setAdapter(mAdapter);
        requestData();
    }

    private void requestData() {
        // When offline, the no-network view is shown and nothing is sent. That view is clickable
        // and calls requestData again.
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            mNoNet.setVisibility(View.VISIBLE);
            return;
        }
        // Hidden before every attempt, so a retry that succeeds leaves no stale offline view.
        mNoNet.setVisibility(View.GONE);
        // The token is appended directly to the end of GET_COM_DETAILS, and the lookup key follows
        // as a further parameter joined with an ampersand.
        String url = HttpURLAPI.GET_COM_DETAILS + mApplication.getToken();
        // Opened from chat, the company is looked up by the ali_id string extra. Otherwise it is
        // looked up by the int id extra, which is 0 when the extra is absent.
        if (getIntent().getBooleanExtra(UserProfileHelper.IS_CHAT_SCAN_KEY, false)) {
            url += "&ali_id=" + getIntent().getStringExtra("ali_id");
        } else {
            url += "&id=" + getIntent().getIntExtra("id", 0);
        }
        showLoadingDialog();
        BaseVolleyRequest<ComDetailsDataBean> request = new BaseVolleyRequest<>(url, ComDetailsDataBean.class,
                new Response.Listener<ComDetailsDataBean>() {
                    @Override
                    public void onResponse(ComDetailsDataBean bean) {
                        dismissLoadingDialog();
                        // Only a successful reply with data fills the page. A failed reply shows
                        // the server's err_msg, and a null bean only dismisses the dialog.
                        if (bean != null && bean.isReturnSuccess() && bean.getData() != null) {
                            mTitle.setText(bean.getData().getTitle());
                            mAdapter.setmDatas(bean.getData());
                        } else if (bean != null) {
                            MyToast.showToast(bean.getErr_msg());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network or parse failure dismisses the dialog and shows a generic toast. The
                // no-network view stays hidden in this case.
                dismissLoadingDialog();
                MyToast.showToast("获取数据失败");
            }
        });
        executeRequest(request);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_bar_back:
                finish();
                break;
            case R.id.rl_no_network:
                // Retries the whole request. If the device is still offline, the view simply stays
                // visible.
                requestData();
                break;
        }
    }
}
