/*
 * Shows the user's upgrade tree, one row per grade with the highest grade first, built from a
 * single request keyed by token and is_org. When an exam screen returns with
 * REQUEST_CODE_RANK_EXAM, the tree is fetched again and isRefresh is set. Every way back returns
 * RESULT_OK with that flag under is_refresh_key, so the previous screen can decide whether to
 * reload.
 */
package com.cybenex.carlife.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cybenex.carlife.R;
import com.cybenex.carlife.model.UpgradeTreeResult;
import com.cybenex.carlife.net.HttpURLAPI;
import com.cybenex.carlife.net.request.BaseVolleyRequest;
import com.cybenex.carlife.ui.adapter.UpgradeTreeRecyclerViewAdapter;
import com.cybenex.carlife.ui.base.BaseNetCompatActivity;
import com.cybenex.carlife.utils.MyToast;
import com.cybenex.carlife.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 晋升树：最高等级在上，当前等级一行可进入该等级的考试（RankExamActivity）
 */
public class UpGradeTreeActivity extends BaseNetCompatActivity {

    /**
     * UpgradeTreeRecyclerViewAdapter 以此请求码打开考试列表
     */
    private static final int REQUEST_CODE_RANK_EXAM = 1001;

    private RecyclerView mRecyclerView;
    private UpgradeTreeRecyclerViewAdapter mAdapter;
    /**
     * Read from the intent (0 when absent) and handed to both the adapter and the request.
     */
    private int is_org;
    //考试后等级数据已刷新，返回时通知上一页刷新
    private boolean isRefresh = false;

    @Override
    protected int initLayout() {
        return R.layout.activity_upgrade_tree;
    }

    @Override
    protected void init() {
        is_org = getIntent().getIntExtra("is_org", 0);
        ((TextView) findViewById(R.id.tv_bar_title)).setText("晋升树");
        findViewById(R.id.iv_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes the bar's back arrow through onBackPressed so it also sets the result.
                onBackPressed();
            }
        });
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_upgrade_tree);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new UpgradeTreeRecyclerViewAdapter(new ArrayList<UpgradeTreeResult.UpgradeTreeGradeBean>(), this);
        mAdapter.setIs_org(is_org);
        mRecyclerView.setAdapter(mAdapter);
        requestData();
    }

    private void requestData() {
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            MyToast.showToast("网络异常");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("token", mApplication.getToken());
        params.put("is_org", is_org + "");
        // Shown on every fetch, including the reload after an exam.
        showLoadingDialog();
        BaseVolleyRequest<UpgradeTreeResult> request = new BaseVolleyRequest<>(
                HttpURLAPI.buildGetURL(HttpURLAPI.UPGRADE_TREE_URL, params), UpgradeTreeResult.class,
                new Response.Listener<UpgradeTreeResult>() {
                    @Override
                    public void onResponse(UpgradeTreeResult result) {
                        dismissLoadingDialog();
                        // A success without data is treated as a failure, so handleData can rely
                        // on result.data.
                        if (result != null && result.isReturnSuccess() && result.data != null) {
                            handleData(result);
                        } else {
                            MyToast.showToast("获取数据失败");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissLoadingDialog();
                MyToast.showToast("获取数据失败");
            }
        });
        executeRequest(request);
    }

    private void handleData(UpgradeTreeResult result) {
        // 接口按等级从低到高返回，树从最高等级画起
        List<UpgradeTreeResult.UpgradeTreeGradeBean> grades = new ArrayList<>(result.data.grades);
        Collections.reverse(grades);
        // The whole result is set before the rows are bound.
        mAdapter.setResultData(result);
        mAdapter.bindDatas(grades);
        // A negative position means the adapter reports no row to jump to; otherwise the list
        // scrolls to that row.
        if (mAdapter.getTestingPosition() >= 0) {
            mRecyclerView.scrollToPosition(mAdapter.getTestingPosition());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so even a cancelled exam screen triggers a reload and
        // sets the refresh flag.
        if (requestCode == REQUEST_CODE_RANK_EXAM) {
            // Once set, this stays true for the rest of the screen's life.
            isRefresh = true;
            requestData();
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("is_refresh_key", isRefresh);
        // RESULT_OK is sent whether or not anything changed; only the extra tells the two cases
        // apart.
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }
}
