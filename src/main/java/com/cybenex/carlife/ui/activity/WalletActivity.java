/*
 * Shows the user's wallet balance and a help page, and branches to the pay-password, recharge,
 * withdraw and bill screens. init takes wallet data from the launching intent under WALLET_KEY, or
 * fetches it with requestData when none was passed. mWalletMainData is the state shared by the
 * click handler, the withdraw request and the result handler. Withdrawal runs in two steps: the
 * click checks that a pay password exists and the network is up, then requestWithdrawAccount
 * fetches the saved account before opening the withdraw screen. Results from child screens either
 * update the stored password or trigger a reload of the balance.
 */
package com.cybenex.carlife.ui.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cybenex.carlife.R;
import com.cybenex.carlife.model.orders.WalletMainData;
import com.cybenex.carlife.model.orders.WalletMainDataBean;
import com.cybenex.carlife.model.orders.WithdrawAccountEntity;
import com.cybenex.carlife.model.orders.WithdrawAccountResult;
import com.cybenex.carlife.net.request.BaseVolleyRequest;
import com.cybenex.carlife.ui.base.BaseNetCompatActivity;
import com.cybenex.carlife.ui.fragment.HTabPersonalFragment;
import com.cybenex.carlife.utils.CommonUtils;
import com.cybenex.carlife.utils.MyToast;
import com.cybenex.carlife.utils.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

public class WalletActivity extends BaseNetCompatActivity {

    /**
     * Null until the intent extra or a fetched reply supplies it; the password and withdraw click
     * branches check it before use.
     */
    WalletMainData mWalletMainData;

    @Bind(R.id.tv_bar_title)
    TextView tv_bar_title;
    @Bind(R.id.tv_bar_right)
    TextView tv_bar_right;
    @Bind(R.id.tv_complete)
    TextView mReCharge;
    @Bind(R.id.tv_money)
    TextView mMoney;
    @Bind(R.id.faqWebView)
    WebView faqWebView;

    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult.
     */
    private static final int REQUEST_CODE_SETTING_MODIFY_PWD = 3001;
    private static final int REQUEST_CODE_RECHARGE = 3002;
    private static final int REQUEST_CODE_WITHDRAW = 3003;

    /**
     * Intent extra keys shared with other screens: WALLET_KEY carries the serialized wallet data
     * in, WALLET_IS_CHANGE_KEY is a boolean a child screen returns when the balance changed, and
     * MD5_PWD_STR_KEY carries the new pay-password string back.
     */
    public static final String WALLET_KEY = "wallet_key";
    public static final String WALLET_IS_CHANGE_KEY = "wallet_is_change_key";
    public static final String MD5_PWD_STR_KEY = "md5_pwd_str_key";

    @Override
    protected int initLayout() {
        return R.layout.activity_wallet;
    }

    @Override
    protected void init() {
        tv_bar_title.setText("启窗钱包");
        tv_bar_right.setText("修改密码");
        mReCharge.setText("充值");

        // The help page loads whether or not wallet data was passed in.
        requestFaq();

        // Data passed in by the caller avoids a network round trip; the fetch runs only when the
        // extra is missing.
        mWalletMainData = (WalletMainData) getIntent().getSerializableExtra(WALLET_KEY);
        if (mWalletMainData != null)
            mMoney.setText(CommonUtils.cent2YuanStr(mWalletMainData.getBalance()));
        else
            requestData();
    }

    /**
     * 加载 常见问题
     */
    private void requestFaq() {
        faqWebView.loadUrl("http://m.carlife.example/html/help_faq.html");
    }

    private void requestData() {

        // The token is sent twice: in the query string and in the params map attached with
        // setParams.
        Map<String, String> params = new HashMap<>();
        params.put("token", mApplication.getToken());

        String url = "https://m.carlife.example/v2/user/account/?token=" + mApplication.getToken();
        BaseVolleyRequest<WalletMainDataBean> request = new BaseVolleyRequest<WalletMainDataBean>(Request.Method.GET, url, WalletMainDataBean.class, new Response.Listener<WalletMainDataBean>() {
            @Override
            public void onResponse(WalletMainDataBean walletMainDataBean) {
                // The stored data is overwritten whenever a bean arrives, even one reporting
                // failure; the balance text changes only when the reply succeeds and carries data,
                // and otherwise a failure toast shows.
                dismissLoadingDialog();
                if (walletMainDataBean != null)
                    mWalletMainData = walletMainDataBean.getData();
                if (walletMainDataBean != null && walletMainDataBean.isReturnSuccess() && mWalletMainData != null)
                    mMoney.setText(CommonUtils.cent2YuanStr(mWalletMainData.getBalance()));
                else
                    MyToast.showToast("获取数据失败");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The error path shows a toast and leaves both the balance text and
                // mWalletMainData as they were.
                MyToast.showToast("获取数据失败");
            }
        }).setParams(params);
        executeRequest(request);
    }


    @Nullable
    @OnClick({R.id.iv_bar_back, R.id.tv_bar_right, R.id.tv_bill, R.id.tv_complete, R.id.tv_get})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_bar_back:
                onBackPressed();
                break;
            case R.id.tv_bar_right:
                // Without wallet data this tap does nothing. With no pay password set it opens the
                // set-password screen, otherwise the modify-password screen, both under the same
                // request code so onActivityResult handles them alike.
                if (mWalletMainData != null) {
                    if (TextUtils.isEmpty(mWalletMainData.getPay_password()))
                        startActivityForResult(new Intent(mContext, WalletSettingPayPwdActivity.class), REQUEST_CODE_SETTING_MODIFY_PWD);
                    else
                        startActivityForResult(new Intent(mContext, WalletModifyPayPwdActivity.class), REQUEST_CODE_SETTING_MODIFY_PWD);
                }
                break;
            // A withdrawal needs, in order, wallet data (a tap without it starts a fetch instead),
            // a pay password (a missing one leads to the set-password screen) and a network
            // connection before the account request runs.
            case R.id.tv_get:
                if (mWalletMainData == null)
                    requestData();
                else {
                    if (TextUtils.isEmpty(mWalletMainData.getPay_password()))
                        startActivityForResult(new Intent(mContext, WalletSettingPayPwdActivity.class), REQUEST_CODE_SETTING_MODIFY_PWD);
                    else {
                        if (!NetworkUtil.isNetworkAvailable(mContext))
                            MyToast.showToast("网络不可用");
                        else
                            requestWithdrawAccount();
                    }
                }
                break;
            case R.id.tv_complete:
                // Recharge results come back under REQUEST_CODE_RECHARGE and trigger a reload when
                // the child reports a change.
                startActivityForResult(new Intent(mContext, WalletRechargeActivity.class), REQUEST_CODE_RECHARGE);
                break;
            case R.id.tv_bill:
                // The bill screen is opened without expecting a result.
                startActivity(new Intent(mContext, WalletBillActivity.class));
                break;
        }
    }

    /**
     * 提现前请求提现账户信息
     */
    private void requestWithdrawAccount() {
        // The loading dialog is dismissed on both the success and the error path.
        showLoadingDialog();
        String url = "https://m.carlife.example/v2/user/account/cash?token=" + mApplication.getToken();
        BaseVolleyRequest<WithdrawAccountResult> request = new BaseVolleyRequest<WithdrawAccountResult>(url, WithdrawAccountResult.class, new Response.Listener<WithdrawAccountResult>() {
            @Override
            public void onResponse(WithdrawAccountResult withdrawAccountResult) {
                dismissLoadingDialog();
                if (withdrawAccountResult == null || !withdrawAccountResult.isReturnSuccess()) {
                    MyToast.showToast("数据请求失败");
                    return;
                }
                // The first entry of cash_list is used as the withdraw account; with no data or an
                // empty list the extra is null.
                WithdrawAccountEntity accountEntity = null;
                if (withdrawAccountResult.data != null) {
                    if (withdrawAccountResult.data.cash_list != null
                            && !withdrawAccountResult.data.cash_list.isEmpty()) {
                        accountEntity = withdrawAccountResult.data.cash_list.get(0);
                    }
                }
                Intent intentW = new Intent(mContext, WalletWithdrawActivity.class);
                // Balance and locked balance are read from mWalletMainData when the response
                // arrives, not when the button was tapped.
                intentW.putExtra("blance_key", mWalletMainData.getBalance());
                intentW.putExtra("withdraw_account_key", accountEntity);
                intentW.putExtra("blance_locked_key", mWalletMainData.getBalance_locked());
                // Started with REQUEST_CODE_RECHARGE, so a withdrawal result is handled by the
                // same reload branch as a recharge.
                startActivityForResult(intentW, REQUEST_CODE_RECHARGE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissLoadingDialog();
                MyToast.showToast("数据请求失败");
            }
        });
        executeRequest(request);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child screen that finishes without returning an intent is ignored for every request
        // code.
        if (data == null)
            return;
        switch (requestCode) {
            case REQUEST_CODE_SETTING_MODIFY_PWD:
                String content = data.getStringExtra(MD5_PWD_STR_KEY);
                // An empty string is ignored, and the password is stored only if wallet data
                // exists to hold it.
                if (!TextUtils.isEmpty(content) && mWalletMainData != null)
                    mWalletMainData.setPay_password(content);
                break;
            case REQUEST_CODE_RECHARGE:
            case REQUEST_CODE_WITHDRAW:
                // The reload runs only when the child returned true under WALLET_IS_CHANGE_KEY; it
                // also sets the static isNeedRequest flag on HTabPersonalFragment.
                if (data.getBooleanExtra(WALLET_IS_CHANGE_KEY, false)) {
                    HTabPersonalFragment.isNeedRequest = true;
                    requestData();
                }
                break;
        }
    }
}
