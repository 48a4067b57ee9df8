/*
 * Collects a phone number and password, posts them with a push device token as a login request,
 * and on success copies the returned user id, token, mode and IM credentials into the shared
 * application object. After that it signs into IM and finishes with an OK result. init first logs
 * the application out and sets static refresh flags on the personal tab, so opening this screen
 * always starts from a signed-out state. Registration is started for a result, and a "success"
 * reply from it ends this screen the same way; forgotten-password opens the same screen in reset
 * mode without waiting. Back goes to the main screen instead of returning to the caller.
 */
package com.cybenex.carlife.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cybenex.carlife.R;
import com.cybenex.carlife.app.MyApplication;
import com.cybenex.carlife.im.helper.IMLoginHelper;
import com.cybenex.carlife.model.personal.LoginData;
import com.cybenex.carlife.model.personal.LoginDataBean;
import com.cybenex.carlife.net.request.BaseVolleyRequest;
import com.cybenex.carlife.ui.base.BaseNetCompatActivity;
import com.cybenex.carlife.ui.fragment.HTabExamFragment;
import com.cybenex.carlife.ui.fragment.HTabMessageFragment2;
import com.cybenex.carlife.ui.fragment.HTabPersonalFragment;
import com.cybenex.carlife.utils.DataSharedPerferences;
import com.cybenex.carlife.utils.MyToast;
import com.cybenex.carlife.utils.NetworkUtil;
import com.umeng.message.UmengRegistrar;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class LoginActivity extends BaseNetCompatActivity implements View.OnClickListener {
    /**
     * Extra key under which setResultMsg stores its boolean, for whoever reads this screen's
     * result.
     */
    public static final String LOGIN_RESULT_KEY = "login_success";
    private String mPhoneNumber;
    private EditText mPhone;
    private EditText mPassWord;
    private String mPass;
    private static final String DEVICE_TOKEN_KEY = "device_token_key";
    /**
     * Request code for the registration screen; onActivityResult reacts only when it matches.
     */
    private static final int REQUEST_CODE_REGISTER_ = 1001;
    /**
     * Data of the last successful login response, assigned only in the success branch of login.
     */
    LoginData loginData;

    @Override
    protected int initLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void init() {
        // The session is cleared before any input, so a user who backs out of this screen stays
        // signed out.
        mApplication.logout();
        // Static flags read by the personal tab: no fetch while signed out, but a redraw is
        // wanted; a successful login sets isNeedRequest back to true.
        HTabPersonalFragment.isNeedRequest = false;
        HTabPersonalFragment.isNeedRefresh = true;
        initView();
    }

    private void initView() {
        ((TextView) findViewById(R.id.tv_bar_title)).setText("登录");
        mPhone = (EditText) findViewById(R.id.et_phone);
        mPassWord = (EditText) findViewById(R.id.et_password);
        // Prefills the phone of the last successful login, because the success path saves it under
        // the same key.
        mPhone.setText(DataSharedPerferences.getString("user_phone", ""));
        findViewById(R.id.tv_login).setOnClickListener(this);
        findViewById(R.id.tv_forget_password).setOnClickListener(this);
        findViewById(R.id.tv_to_register).setOnClickListener(this);
        findViewById(R.id.iv_bar_back).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login:
                mPhoneNumber = mPhone.getText().toString();
                mPass = mPassWord.getText().toString();
                // The phone check is only a length of exactly 11 characters, with no digit check,
                // and it runs before the password check; e.g. a 10-character phone with a blank
                // password shows only the length toast.
                if (mPhoneNumber.length() == 11 && !mPass.equals("")) {
                    login();
                } else if (mPhoneNumber.length() != 11) {
                    MyToast.showToast("手机号码长度错误");
                } else if (mPass.equals("")) {
                    MyToast.showToast("请输入密码");
                }
                break;
            case R.id.tv_forget_password:
                // Reset and register share RegisterActivity, told apart by the "tag" extra; reset
                // is not started for a result, so its outcome never finishes this screen.
                Intent intent = new Intent(this, RegisterActivity.class);
                intent.putExtra("tag", "reset");
                startActivity(intent);
                break;
            case R.id.tv_to_register:
                Intent intent2 = new Intent(this, RegisterActivity.class);
                intent2.putExtra("tag", "register");
                startActivityForResult(intent2, REQUEST_CODE_REGISTER_);
                break;
            case R.id.iv_bar_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is null when the registration screen closes without setting a result, so it is
        // checked before reading the extra.
        if (requestCode == REQUEST_CODE_REGISTER_ && data != null) {
            String msg = data.getStringExtra("register");
            if (msg != null && msg.equals("success")) {
                setResultMsg(true);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the saved phone each time the screen becomes visible, replacing whatever was
        // typed before leaving.
        mPhone.setText(DataSharedPerferences.getString("user_phone", ""));
    }

    /**
     * Returns the cached token; otherwise it tries the push registration id and caches it when
     * non-empty; otherwise it returns a fresh random UUID, so two calls made without a push id
     * give different values.
     */
    public static String getDeviceToken() {
        String deviceToken = DataSharedPerferences.getString(DEVICE_TOKEN_KEY, "");
        if (TextUtils.isEmpty(deviceToken)) {
            deviceToken = UmengRegistrar.getRegistrationId(MyApplication.getApplication().getApplicationContext());
            if (TextUtil.isEmpty(deviceToken)) {
                // fallback token is not stored, so the push id is tried again next time
                deviceToken = UUID.randomUUID().toString();
            } else {
                DataSharedPerferences.setString(DEVICE_TOKEN_KEY, deviceToken);
            }
        }
        return deviceToken;
    }

    private void login() {
        // Offline, only a toast is shown; no dialog is opened and no request is built.
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            MyToast.showToast("请先检查网络");
        } else {
            Map<String, String> params = new HashMap<String, String>();
            params.put("phone", mPhoneNumber);
            params.put("password", mPass);
            params.put("client_type", "0");
            params.put("device_token", getDeviceToken());
            // Shown before the request and dismissed in both the success and error listeners, so
            // every outcome closes it.
            showLoadingDialog();
            String url = "https://m.app-backend.example/index-api.php?m=User&a=login2";
            BaseVolleyRequest<LoginDataBean> log = new BaseVolleyRequest<LoginDataBean>(Request.Method.POST, url,
                    LoginDataBean.class, new Response.Listener<LoginDataBean>() {
                @Override
                public void onResponse(LoginDataBean loginDataBean) {
                    dismissLoadingDialog();
                    // Success needs a non-null body that reports success; anything else shows the
                    // server's error message when one is present, or a generic failure toast.
                    if (loginDataBean != null && loginDataBean.isReturnSuccess()) {
                        loginData = loginDataBean.getData();
                        // The phone is saved only after a successful login, so the prefill always
                        // reflects the last login that worked.
                        DataSharedPerferences.setString("user_phone", mPhoneNumber);
                        mApplication.setPhoneNoID(mPhoneNumber);
                        mApplication.setmUserPwd(mPass);
                        mApplication.setUserId(loginData.getUser_id());
                        mApplication.setAppMode(loginData.getApp_mode());
                        mApplication.setToken(loginData.getToken());
                        mApplication.setmIMUserId(loginData.getAli_user_id());
                        mApplication.setmIMUserPwd(loginData.getAli_password());
                        MyToast.showToast("登录成功");
                        Intent intent = new Intent();
                        // Announces the login to any receiver registered for the "A_MAP" action.
                        intent.setAction("A_MAP");
                        getApplicationContext().sendBroadcast(intent);
                        // Static flags tell the personal, exam and message tabs to reload for the
                        // newly signed-in user.
                        HTabPersonalFragment.isNeedRequest = true;
                        HTabExamFragment.isNeedRequest = true;
                        HTabMessageFragment2.isReLogin = true;
                        // Reads back the IM credentials set just above, so it must stay after
                        // those setters.
                        IMLoginHelper.loginIM(mApplication.getmIMUserId(),mApplication.getmIMUserPwd(),mApplication.getAPP_KEY());
                        // The OK result and finish run 300 ms later on mHandler rather than
                        // immediately.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                setResultMsg(true);

                            }
                        }, 300);
                    } else {
                        if (loginDataBean != null && loginDataBean.getErr_msg() != null) {
                            MyToast.showToast(loginDataBean.getErr_msg());
                        } else {
                            MyToast.showToast("登录失败");
                        }
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError arg0) {
                    dismissLoadingDialog();
                    // Network and HTTP errors use a plain Toast on the application context, with
                    // the same text as the generic failure.
                    Toast.makeText(getApplicationContext(), "登录失败", Toast.LENGTH_SHORT).show();
                }
            }).setParams(params);
            executeRequest(log);
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back neither finishes this screen directly nor sets a result; it
        // opens the main screen with argument 4.
        MainActivity.startMainActivity(this,4);
    }

    /**
     * Always sets RESULT_OK with the flag under LOGIN_RESULT_KEY, then finishes; both callers pass
     * true.
     */
    private void setResultMsg(boolean flag) {
        Intent intent = new Intent();
        intent.putExtra(LOGIN_RESULT_KEY, flag);
        setResult(RESULT_OK, intent);
        finish();
    }
}
