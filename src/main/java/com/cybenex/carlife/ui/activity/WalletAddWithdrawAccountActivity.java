/*
 * Collects an account and a real name from two text fields and submits them to the server. On
 * success it returns the new account to the caller as a result extra and closes. Clicks arrive
 * through OnClick: the back view leaves the screen, and the confirm view runs requestAddAccount,
 * which validates the input, posts it as JSON and handles the reply.
 */
package com.cybenex.carlife.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cybenex.carlife.R;
import com.cybenex.carlife.model.BaseObject;
import com.cybenex.carlife.model.orders.WithdrawAccountEntity;
import com.cybenex.carlife.net.request.BaseVolleyRequest;
import com.cybenex.carlife.ui.base.BaseNetCompatActivity;
import com.cybenex.carlife.utils.MyToast;
import com.cybenex.carlife.utils.Timber;

public class WalletAddWithdrawAccountActivity extends BaseNetCompatActivity {
    @Bind(R.id.tv_bar_title)
    TextView tv_bar_title;
    @Bind(R.id.accountET)
    EditText accountET;
    @Bind(R.id.realNameET)
    EditText realNameET;
    @Bind(R.id.promptLabelTV)
    TextView promptLabelTV;
    boolean isAgreed = false;

    @Override
    protected int initLayout() {
        return R.layout.activity_wallet_withdraw_add_account_layout;
    }

    @Override
    protected void init() {
        tv_bar_title.setText("支付宝账号");
    }

    private void requestAddAccount() {
        final String accountStr = accountET.getText().toString();
        final String realNameStr = realNameET.getText().toString();
        Timber.d("accountET = " + accountStr);
        Timber.d("realNameET = " + realNameStr);
        // Either field being empty stops before any request; whitespace-only input passes, because
        // TextUtils.isEmpty checks only for null or zero length.
        if (TextUtils.isEmpty(accountStr) || TextUtils.isEmpty(realNameStr)) {
            MyToast.showToast("请填写账户信息");
            return;
        }
        // The same entity is serialized with gson as the POST body and, on success, returned under
        // withdraw_account_key, so the caller gets exactly what was sent.
        final WithdrawAccountEntity paramEntry = new WithdrawAccountEntity();
        paramEntry.name = realNameStr;
        paramEntry.account = accountStr;
        String url = "https://m.carlife.example/v2/user/account/cash?token=" + mApplication.getToken();
        BaseVolleyRequest request = new BaseVolleyRequest(Request.Method.POST, url, BaseObject.class, new Response.Listener<BaseObject>() {
            @Override
            public void onResponse(BaseObject baseObject) {
                if (baseObject != null) {
                    // A reply reporting failure shows the server's err_msg, while a null reply
                    // shows a fixed message; either way the screen stays open.
                    if (baseObject.isReturnSuccess()) {
                        Intent intent = new Intent();
                        intent.putExtra("withdraw_account_key", paramEntry);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    } else {
                        MyToast.showToast(baseObject.getErr_msg());
                    }
                } else {
                    MyToast.showToast("添加提现账户失败");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network error also keeps the screen open with the input intact, so confirm can
                // be tapped again.
                MyToast.showToast("添加提现账号失败");
            }
        }).setRequestBody(gson.toJson(paramEntry));
        executeRequest(request);
    }

    @OnClick({R.id.iv_bar_back, R.id.confirmBtTV})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_bar_back:
                onBackPressed();
                break;
            case R.id.confirmBtTV:
                requestAddAccount();
                break;
            default:
                break;
        }
    }
}
