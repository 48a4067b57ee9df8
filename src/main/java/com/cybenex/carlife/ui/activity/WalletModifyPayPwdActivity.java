/*
 * Lets the user change the wallet payment password by typing the current and the new six-character
 * password. Every edit to either field reruns afterTextChanged, which updates the prompt and sets
 * isAgreed through setLabel; the confirm button sends only while isAgreed is true. The request
 * puts MD5 hashes of both passwords in a JSON body sent by PUT, and on success hands the new hash
 * back to the caller and closes the screen.
 */
package com.cybenex.carlife.ui.activity;

import android.content.Intent;
import android.graphics.Paint;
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

public class WalletModifyPayPwdActivity extends BaseNetCompatActivity {


    @Bind(R.id.tv_bar_title)
    TextView tv_bar_title;

    @Bind(R.id.firstPwdET)
    EditText firstPwdET;
    @Bind(R.id.secondPwdET)
    EditText secondPwdET;
    @Bind(R.id.promptLabelTV)
    TextView promptLabelTV;

    @Bind(R.id.forgetPwdTV)
    TextView forgetPwdTV;



    @Override
    protected int initLayout() {
        return R.layout.activity_wallet_modify_pwd_layout;
    }

    @Override
    protected void init() {
        tv_bar_title.setText("修改支付密码");
        forgetPwdTV.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        forgetPwdTV.getPaint().setAntiAlias(true);
    }


    /**
     * Result of the latest field check; it is the only gate before the request is sent.
     */
    boolean isAgreed = false;

    @OnTextChanged(value = {R.id.firstPwdET, R.id.secondPwdET}, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterTextChanged(Editable text) {
        Timber.d("afterTextChanged: ...");
        String temp = text.toString();
        String first = firstPwdET.getText().toString();
        String secondd = secondPwdET.getText().toString();

        // Both fields must hold exactly six characters, otherwise the prompt asks for a six-digit
        // password and sending is blocked; only the length is checked here, not that the
        // characters are digits.
        if (temp.length() != 6 || first.length() != 6 || secondd.length() != 6) {
            setLabel("请输入6位数字密码", false);
        } else if (first.equals(secondd)) {
            setLabel("新密码不能与原密码相同", false);
        } else {
            // Passing check: the prompt becomes a single space shown in green and isAgreed becomes
            // true.
            setLabel(" ", true);
        }
    }

    /**
     * 设置提示文字，并记录是否通过校验
     */
    private void setLabel(String labelText, boolean flag) {
        promptLabelTV.setText(labelText);
        if (flag) {
            promptLabelTV.setTextColor(getColorResource(R.color.color_green));
        } else {
            promptLabelTV.setTextColor(getColorResource(R.color.color_red));
        }
        isAgreed = flag;
    }


    private void requestSettingPwd() {
        Timber.d("first length = " + firstPwdET.getText().toString().length());
        Timber.d("second length = " + secondPwdET.getText().toString().length());
        // If the last check failed, pressing confirm does nothing at all; the prompt already shows
        // the reason.
        if (isAgreed){
            final String md5Str1 = MD5Utils.MD5EncodeString(firstPwdET.getText().toString().getBytes());
            final String md5Str2 = MD5Utils.MD5EncodeString(secondPwdET.getText().toString().getBytes());
            Map<String, String> param = Maps.newHashMap();
            // The first field is sent as the old password and the second as the new one, each
            // hashed by MD5Utils.
            param.put("pay_password_old",md5Str1);
            param.put("pay_password_new",md5Str2);
            String url = "http://m.shop.example/v2/user/account/pay_password" + "?token=" + mApplication.getToken();

            BaseVolleyRequest<BaseObject> request = new BaseVolleyRequest<BaseObject>(Request.Method.PUT, url, BaseObject.class, new Response.Listener<BaseObject>() {
                @Override
                public void onResponse(BaseObject o) {
                    if (o != null) {
                        if (o.isReturnSuccess()) {
                            MyToast.showToast("修改支付密码成功");
                            Intent intent = new Intent();
                            // The caller receives the new password's hash under md5_pwd_str_key
                            // with result code -1, which is Activity.RESULT_OK.
                            intent.putExtra("md5_pwd_str_key",md5Str2);
                            WalletModifyPayPwdActivity.this.setResult(-1,intent);
                            finish();

                        } else {
                            MyToast.showToast(o.getErr_msg());
                        }
                    } else {
                        // A null reply is reported as a failure, the same as a network error.
                        MyToast.showToast("修改密码失败");
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    MyToast.showToast("修改密码失败");
                }
            }).setRequestBody(gson.toJson(param));
            executeRequest(request);
        }

    }


    @OnClick({R.id.iv_bar_back, R.id.confirmBtTV,R.id.forgetPwdTV})
    void OnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_bar_back:
                onBackPressed();
                break;
            case R.id.confirmBtTV:
                requestSettingPwd();
                break;
            case R.id.forgetPwdTV:
                // The forgot-password link opens RegisterActivity with tag password_wallet and
                // closes this screen, so going back from there does not return here.
                Intent intent = new Intent(mContext,RegisterActivity.class);
                intent.putExtra("tag","password_wallet");
                startActivity(intent);
                finish();
                break;
        }
    }
}
