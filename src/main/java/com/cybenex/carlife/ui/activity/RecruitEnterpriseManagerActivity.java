/*
 * Company-side management screen of the recruitment module. It loads the boss profile, company
 * name, verification state, and job and favorite counts from the server, then fills its views. It
 * reloads on pull, shortly after start, and when a child screen reports changes. Taps open the
 * company info, position and collection screens for a result, or ask the server to switch the app
 * mode and then relaunch RecruitEntryActivity in that mode. The swipe indicator is turned on
 * before each load and turned off by both response paths and in onStop.
 */
package com.cybenex.carlife.ui.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cybenex.carlife.R;
import com.cybenex.carlife.app.MyApplication;
import com.cybenex.carlife.model.BaseObject;
import com.cybenex.carlife.model.recruit.EnterpriseInfoManagerResult;
import com.cybenex.carlife.net.request.BaseVolleyRequest;
import com.cybenex.carlife.ui.base.BaseNetCompatActivity;
import com.cybenex.carlife.utils.DensityUtils;
import com.cybenex.carlife.utils.MyToast;
import com.cybenex.carlife.utils.Timber;
import com.squareup.picasso.Picasso;

/**
 * 描述：企业版-管理页
 * 暂时不用
 */

@Deprecated
public class RecruitEnterpriseManagerActivity extends BaseNetCompatActivity {

    /**
     * Shared by the position and collection screens; onActivityResult handles both the same way.
     */
    public static final int REQUEST_CODE_LIST_ = 1201;//通用的列表请求ID
    /**
     * Request code for the company info screen, whose result is read under a different extra key.
     */
    public static final int REQUEST_CODE_ENTERPRISE_INFO_ = 1202;
    public static final String IS_NEED_REFRESH_KEY = "is_need_refresh";//请求结果是否需要刷新当前界面的key
    @Bind(R.id.tv_bar_title)
    TextView tvBarTitle;
    @Bind(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @Bind(R.id.bossNameTV)
    TextView bossNameTV;
    @Bind(R.id.bossJobNameTV)
    TextView bossJobNameTV;

    @Bind(R.id.enterpriseImgIV)
    ImageView enterpriseImgIV;
    @Bind(R.id.isAuthTV)
    TextView isAuthTV;
    @Bind(R.id.enterpriseNameTV)
    TextView enterpriseNameTV;

    @Bind(R.id.positionNumTV)
    TextView positionNumTV;
    @Bind(R.id.resumeNumTV)
    TextView resumeNumTV;
    @Bind(R.id.versionType)
    TextView versionType;


    @Override
    protected int initLayout() {
        return R.layout.activity_recruit_enterprise_manager_layout;
    }

    @Override
    protected void init() {
        tvBarTitle.setText("管理");
        // Appends the installed version name, taken from the application's local app info, to the
        // label.
        versionType.setText("公司版 v"+mApplication.getLocalAppInfo().versionName);
        mSwipeRefreshLayout.setColorSchemeResources(refreshLayoutColors);
        // A pull reloads without setting the indicator here, because SwipeRefreshLayout already
        // shows it during a user pull.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData();
            }
        });
        // The first load runs 200 ms after init through mHandler. It turns the indicator on by
        // hand, since no pull started it.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                requestData();
            }
        }, 200);
    }

    private void requestData() {
        String url = "https://m.recruit-api.example/index-api.php?m=Company&a=manage";
        // The session token from the application is added as a query parameter.
        url += "&token=" + mApplication.getToken();
        BaseVolleyRequest<EnterpriseInfoManagerResult> request = new BaseVolleyRequest<EnterpriseInfoManagerResult>(url, EnterpriseInfoManagerResult.class,
                new Response.Listener<EnterpriseInfoManagerResult>() {
                    @Override
                    public void onResponse(EnterpriseInfoManagerResult result) {
                        // The indicator is cleared first, so it stops even when the result is
                        // rejected below.
                        mSwipeRefreshLayout.setRefreshing(false);
                        // Views change only for a non-null result that reports success and carries
                        // data; otherwise they keep their previous contents.
                        if (result != null && result.isReturnSuccess() && result.data != null) {
                            // Profile fields are optional in the response; the counters below are
                            // still shown when user_info is missing.
                            if (result.data.user_info!=null) {
                                bossNameTV.setText(result.data.user_info.name);
                                bossJobNameTV.setText(result.data.user_info.job);
                                enterpriseNameTV.setText(result.data.user_info.company_title);
                                Picasso.with(mContext).
                                        load(result.data.user_info.avatar)
                                        .placeholder(R.drawable.loading_img_s)
                                        .resize(DensityUtils.dp2px(mContext, 50), DensityUtils.dp2px(mContext, 50))
                                        .into(enterpriseImgIV);
                                // Verified companies get a green badge, all others a red one.
                                if (result.data.user_info.authentication) {
                                    isAuthTV.setText("已认证");
                                    isAuthTV.setBackgroundColor(getColorResource(R.color.color_no_count_green));
                                } else {
                                    isAuthTV.setText("未认证");
                                    isAuthTV.setBackgroundColor(getColorResource(R.color.color_red));
                                }
                            }
                            // The totals are turned into strings before setText, because setText
                            // with an int looks up a string resource instead.
                            positionNumTV.setText(result.data.job_total + "");
                            resumeNumTV.setText(result.data.favorite_total + "");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors only stop the indicator; no message is shown and the views keep their old
                // values.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
        executeRequest(request);
    }

    @Override
    protected void onStop() {
        // Stops the indicator whenever the screen is stopped, whether or not a request is still
        // pending.
        mSwipeRefreshLayout.setRefreshing(false);
        super.onStop();
    }

    @OnClick({R.id.iv_bar_back, R.id.enterpriseInfoManagerRL, R.id.positionManagerRL, R.id.switchFunRL,R.id.resumeCollectRL})
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.enterpriseInfoManagerRL:
                intent = new Intent(mContext, EnterpriseInfoScanActivity.class);
                // Opened for a result so that a changed company profile can trigger a reload in
                // onActivityResult.
                startActivityForResult(intent, REQUEST_CODE_ENTERPRISE_INFO_);
                break;
            case R.id.positionManagerRL:
                intent = new Intent(mContext, RecruitPositionManagerActivity.class);
                startActivityForResult(intent, REQUEST_CODE_LIST_);
                break;
            case R.id.resumeCollectRL:
                intent = new Intent(mContext, MyCollectionActivity.class);
                startActivityForResult(intent, REQUEST_CODE_LIST_);
                break;
            case R.id.switchFunRL:
                // Requests mode 2; requestSetAppMode applies it only after the server confirms.
                requestSetAppMode(2);
                break;
            case R.id.iv_bar_back:
                onBackPressed();
                break;
        }
    }

    /**
     * 请求设置app当前的模式
     */
    @Deprecated
    private void requestSetAppMode(final int mode) {
        // The loading dialog is shown before sending and dismissed in both listeners.
        showLoadingDialog();

        String url = "https://m.recruit-api.example/index-api.php?m=user&a=app_mode";
        String token_param = "&token=" + MyApplication.getApplication().getToken();
        String mode_param = "&mode=" + mode;
        // Sends a POST with the token and the mode both placed in the URL query string; for mode 2
        // the URL ends with &mode=2.
        BaseVolleyRequest<BaseObject> requestOne = new BaseVolleyRequest<BaseObject>(BaseVolleyRequest.Method.POST, url + token_param + mode_param, BaseObject.class,
                new Response.Listener<BaseObject>() {
                    @Override
                    public void onResponse(BaseObject baseObjest) {
                        // Only a response whose status reports success switches the mode.
                        Timber.d("requestSetAppMode: result = %s", baseObjest);
                        dismissLoadingDialog();
                        if (baseObjest == null || !baseObjest.isReturnSuccess()) {
                            return;
                        }
                        // The mode is stored in the application before the entry screen opens with
                        // the same mode under TARGET_MODE_KEY, and then this screen closes.
                        mApplication.setAppMode(mode);
                        Intent intent = new Intent(mContext, RecruitEntryActivity.class);
                        intent.putExtra(RecruitEntryActivity.TARGET_MODE_KEY, mode);
                        startActivity(intent);
                        finish();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Timber.d("requestSetAppMode: error = %s", error.getMessage());
                dismissLoadingDialog();
                // Only network failures reach this toast; a server response that reports failure
                // just dismisses the dialog.
                MyToast.showToast("网络异常");
            }
        });

        executeRequest(requestOne);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child that finishes without result data, such as one closed by back without setResult,
        // causes no reload.
        if (data != null) {
            switch (requestCode) {
                case REQUEST_CODE_LIST_:
                    // List screens ask for a reload through IS_NEED_REFRESH_KEY; a missing extra
                    // counts as false.
                    if (data.getBooleanExtra(IS_NEED_REFRESH_KEY, false)) {
                        mSwipeRefreshLayout.setRefreshing(true);
                        requestData();
                    }
                    break;
                case REQUEST_CODE_ENTERPRISE_INFO_:
                    // The company info screen uses its own extra key,
                    // is_update_enterprise_info_key, which also defaults to false.
                    if(data.getBooleanExtra("is_update_enterprise_info_key", false)){
                        mSwipeRefreshLayout.setRefreshing(true);
                        requestData();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
