/*
 * Lets the user set a new payment password by typing it twice. Every edit in either field re-runs
 * the check, and setLabel records the verdict in both the prompt label and isAgreed. The confirm
 * button calls requestSettingPwd, which sends an MD5 hash of the password in a PUT request only
 * when isAgreed is true. On a successful reply the activity finishes with RESULT_OK and returns
 * the hash under "md5_pwd_str_key".
 */
package com.cybenex.carlife.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.common.collect.Maps;
import com.cybenex.carlife.R;
import com.cybenex.carlife.model.BaseObject;
import com.cybenex.carlife.net.request.BaseVolleyRequest;
import com.cybenex.carlife.ui.base.BaseNetCompatActivity;
import com.cybenex.carlife.utils.MD5Utils;
import com.cybenex.carlife.utils.MyToast;
import com.cybenex.carlife.utils.Timber;

import java.util.Map;

public class WalletSettingPayPwdActivity extends BaseNetCompatActivity {
    @Bind(R.id.tv_bar_title)
    TextView tv_bar_title;
    @Bind(R.id.firstPwdET)
    EditText firstPwdET;
    @Bind(R.id.secondPwdET)
    EditText secondPwdET;
    @Bind(R.id.promptLabelTV)
    TextView promptLabelTV;
    /**
     * True only after the latest edit produced the "passwords match" label.
     */
    boolean isAgreed = false;

    @Override
    protected int initLayout() {
        return R.layout.activity_wallet_setting_pwd_layout;
    }

    @Override
    protected void init() {
        tv_bar_title.setText("设置支付密码");
    }

    @OnTextChanged(value = {R.id.firstPwdET, R.id.secondPwdET}, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterTextChanged(Editable editable) {
        Timber.d("afterTextChanged: ...");
        String pwdStr = editable.toString();
        String first = firstPwdET.getText().toString();
        String second = secondPwdET.getText().toString();
        // Only the edited field's length is checked, but equality is checked on both, so a pass
        // needs both fields identical and six characters long. For example, typing the sixth
        // character into the second field while the first holds "12" gives the mismatch label.
        if (pwdStr.length() != 6) {
            setLabel("请输入6位数字密码", false);
        } else {
            if (!first.equals(second)) {
                setLabel("两次密码输入不一致", false);
            } else {
                setLabel("密码输入一致", true);
            }
        }
    }

    private void setLabel(String label, boolean isPass) {
        promptLabelTV.setText(label);
        if (isPass) {
            promptLabelTV.setTextColor(getColorResource(R.color.color_green));
        } else {
            promptLabelTV.setTextColor(getColorResource(R.color.color_red));
        }
        isAgreed = isPass;
    }


    private void requestSettingPwd() {
        if (isAgreed) {
            // Hashes the first field; when isAgreed is true it equals the second.
            final String md5Str = MD5Utils.MD5EncodeString(firstPwdET.getText().toString().getBytes());
            Map<String, String> param = Maps.newHashMap();

            // The old password is sent as an empty string, next to the new hash.
            param.put("pay_password_old", "");
            param.put("pay_password_new", md5Str);
            // The session token from mApplication is passed as a query parameter.
            String requestPassByMessageUrl = "http://m.carservice.example/v2/user/account/pay_password?token=" + mApplication.getToken();
            BaseVolleyRequest request = new BaseVolleyRequest<>(Request.Method.PUT, requestPassByMessageUrl,
                    BaseObject.class, new Response.Listener<BaseObject>() {
                @Override
                public void onResponse(BaseObject baseObject) {
                    // A null reply or a reply that does not report success is treated like a
                    // network error and shows the same failure toast.
                    if (baseObject == null || !baseObject.isReturnSuccess()) {
                        MyToast.showToast("设置密码失败");
                    } else {
                        Intent intent = new Intent();
                        // The caller receives the hash, not the plain password.
                        intent.putExtra("md5_pwd_str_key", md5Str);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    MyToast.showToast("设置密码失败");
                }
            }).setRequestBody(gson.toJson(param));
            // Queued through the base activity; the listeners above run when the reply arrives.
            executeRequest(request);
        }
    }


    @OnClick({R.id.iv_bar_back, R.id.confirmBtTV})
    void OnClick(View view) {
        // The back icon and the confirm button share this handler, which dispatches by view id.
        switch (view.getId()) {
            case R.id.iv_bar_back:
                onBackPressed();
                break;
            case R.id.confirmBtTV:
                requestSettingPwd();
                break;
        }
    }
}
