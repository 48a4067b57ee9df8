/*
 * Lists the new-user tasks, fetched from the server with the user's token each time the screen
 * resumes. A successful response swaps the task list into the adapter and stores a share link.
 * Tapping a task either opens a shared web page that uses that link or, for the task at position
 * 2, fetches real-name authentication info and opens the authentication screen. A loading dialog
 * covers the list request, and every callback dismisses it.
 */
package com.cybenex.carlife.ui.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cybenex.carlife.R;
import com.cybenex.carlife.model.AuthInfoResult;
import com.cybenex.carlife.model.newbie.NewbieDataBean;
import com.cybenex.carlife.model.newbie.NewbieItem;
import com.cybenex.carlife.net.HttpURLAPI;
import com.cybenex.carlife.net.request.BaseVolleyRequest;
import com.cybenex.carlife.ui.adapter.NewbieTaskAdapter;
import com.cybenex.carlife.ui.base.BaseNetCompatActivity;
import com.cybenex.carlife.utils.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NewbieTaskActivity extends BaseNetCompatActivity implements NewbieTaskAdapter.OnNewbieItemClickListener {
    @Bind(R.id.tv_bar_title)
    TextView mTitle;
    @Bind(R.id.rv_task)
    RecyclerView mRvTask;

    private NewbieTaskAdapter mAdapter;
    private ArrayList<NewbieItem> mDatas;
    /**
     * Stays null until a successful list response with data arrives, so a tap before then passes a
     * null URL to the web page.
     */
    private String share_url;

    @Override
    protected int initLayout() {
        return R.layout.activity_newbie_task;
    }

    @Override
    protected void init() {
        // Created before initView because the adapter is built around this list.
        mDatas = new ArrayList<>();
        initView();
    }

    /**
     * The list is requested on every resume, so it reflects task progress after the user comes
     * back from sharing or authentication.
     */
    @Override
    protected void onResume() {
        super.onResume();
        requestData();
    }

    @Nullable
    @OnClick(R.id.iv_bar_back)
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_bar_back:
                finish();
                break;
        }
    }

    private void initView() {
        mTitle.setText("新手任务");
        mAdapter = new NewbieTaskAdapter(mContext, mDatas);
        mRvTask.setLayoutManager(new LinearLayoutManager(mContext));
        mRvTask.setAdapter(mAdapter);
        mAdapter.setmClick(this);
    }

    private void requestData() {
        Map<String, String> params = new HashMap<>();
        params.put("token", mApplication.getToken());
        showLoadingDialog();
        // The token is written into the query string directly. The same value is also placed in
        // params.
        String url = "http://m.carapp.example/v2/user/task/list?token=" + mApplication.getToken();
        BaseVolleyRequest request = new BaseVolleyRequest<>(Request.Method.GET, url, NewbieDataBean.class, new Response.Listener<NewbieDataBean>() {
            @Override
            public void onResponse(NewbieDataBean newbieDataBean) {
                dismissLoadingDialog();
                // A null response only dismisses the dialog. A response that reports failure shows
                // the server's error message.
                if (newbieDataBean != null && newbieDataBean.isReturnSuccess()) {
                    if (newbieDataBean.getData() != null) {
                        share_url = newbieDataBean.getData().getRedpack_share_self();
                        if (newbieDataBean.getData().getList() != null) {
                            // mDatas is replaced by the response's list, not filled in place, so
                            // the adapter receives it through setmDatas.
                            mDatas = newbieDataBean.getData().getList();
                            mAdapter.setmDatas(mDatas);
                        }
                    }
                } else if (newbieDataBean != null) {
                    MyToast.showToast(newbieDataBean.getErr_msg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissLoadingDialog();
                MyToast.showToast("获取数据失败");
            }
        }).setParams(params);
        executeRequest(request);
    }

    @Override
    public void onItemClick(View view, int position) {
        // 第 3 项为实名认证，其余（0、1、3）打开分享页
        if (position > 1 && position != 3) {
            if (position == 2) {
                getAuth();
            }
        } else {
            Intent i = new Intent(mContext, CommonWebViewActivity.class);
            i.putExtra("show_url_key", share_url);
            i.putExtra("is_share_key", 1);
            i.putExtra("share_type_key", 3);
            // The tapped position is passed on as type_key, so the web page can tell which task
            // opened it.
            i.putExtra("type_key", position);
            startActivity(i);
        }
    }

    /**
     * Builds the GET URL from params and opens the authentication screen when the server reports
     * success. A null result only dismisses the dialog.
     */
    private void getAuth() {
        Map<String, String> params = new HashMap<>();
        params.put("token", mApplication.getToken());
        final String url = HttpURLAPI.buildGetURL("http://m.carapp.example/index-api.php?m=User&a=authentication", params);
        BaseVolleyRequest<AuthInfoResult> result = new BaseVolleyRequest<AuthInfoResult>(url, AuthInfoResult.class, new Response.Listener<AuthInfoResult>() {
            @Override
            public void onResponse(AuthInfoResult authInfoResult) {
                dismissLoadingDialog();
                if (authInfoResult != null) {
                    if (authInfoResult.isReturnSuccess()) {
                        Intent intent = new Intent(mContext, RealNameAuthenticationActivity.class);
                        // The data field of the result is handed to RealNameAuthenticationActivity
                        // under AuthInfoResultKey.
                        intent.putExtra("AuthInfoResultKey", authInfoResult.data);
                        startActivity(intent);
                    } else {
                        MyToast.showToast(authInfoResult.err_msg);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissLoadingDialog();
                MyToast.showToast("网络异常");
            }
        });
        executeRequest(result);
    }
}
