/*
 * A login screen that checks the phone and password, posts them to the login service, and on
 * success stores the session in the shared application object and tells other screens. Clicks
 * arrive through onClick, whose login branch copies both inputs into mPhoneNumber and mPass for
 * login() and its callbacks to read. Forgot-password and register both open RegisterActivity with
 * different "tag" extras, but only register waits for a result. Each login or registration outcome
 * is passed to the optional LoginCallBackListener, which must be set before that outcome arrives.
 */
package com.cybenex.carlife.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cybenex.carlife.R;
import com.cybenex.carlife.app.MyApplication;
import com.cybenex.carlife.im.helper.IMLoginHelper;
import com.cybenex.carlife.model.personal.LoginData;
import com.cybenex.carlife.model.personal.LoginDataBean;
import com.cybenex.carlife.net.request.BaseVolleyRequest;
import com.cybenex.carlife.ui.activity.LoginActivity;
import com.cybenex.carlife.ui.activity.RegisterActivity;
import com.cybenex.carlife.ui.base.BaseFragment;
import com.cybenex.carlife.ui.base.BaseNetCompatActivity;
import com.cybenex.carlife.utils.DataSharedPerferences;
import com.cybenex.carlife.utils.MyToast;
import com.cybenex.carlife.utils.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

public class CommonLoginFragment extends BaseFragment {

    /**
     * Matched in onActivityResult to recognise the result coming back from the register screen.
     */
    private static final int REQUEST_CODE_REGISTER_ = 1001;

    /**
     * Receives the outcome of a login or registration: true on success, false on any failure.
     */
    public interface LoginCallBackListener {
        public void callBack(boolean isSuccess);
    }

    LoginCallBackListener callBackListener;

    public void setCallBackListener(LoginCallBackListener callBackListener) {
        this.callBackListener = callBackListener;
    }

    @Bind(R.id.et_phone)
    EditText mPhone;
    @Bind(R.id.et_password)
    EditText mPassWord;
    @Bind(R.id.tv_bar_title)
    TextView title;
    /**
     * Snapshot of the inputs taken at click time; the response callback stores these, not the live
     * EditText text, so edits made during the request are ignored.
     */
    String mPhoneNumber;
    String mPass;
    @Bind(R.id.iv_bar_back)
    View iv_bar_back;
    MyApplication mApplication;

    @Override
    public int getFragmentLayout() {
        return R.layout.activity_login;
    }

    @Override
    public void init() {
        // Assumes the host activity is a BaseNetCompatActivity; any other host throws
        // ClassCastException here.
        mApplication = ((BaseNetCompatActivity) mActivity).mApplication;
        iv_bar_back.setVisibility(View.GONE);
        title.setText("登录");
        // Prefills the phone number saved on the last successful login, or leaves it empty on
        // first use.
        mPhone.setText(DataSharedPerferences.getString("user_phone", ""));
    }

    @OnClick({R.id.tv_forget_password, R.id.tv_login, R.id.tv_to_register})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_forget_password: {
                Intent intent = new Intent(mActivity, RegisterActivity.class);
                intent.putExtra("tag", "reset");
                startActivity(intent);
                break;
            }
            case R.id.tv_login:
                mPhoneNumber = mPhone.getText().toString();
                mPass = mPassWord.getText().toString();
                // Only an 11-character phone and a non-empty password go on to login(); e.g. the
                // 10-character "1380013800" shows the length message. Only the length is checked,
                // not whether the characters are digits.
                if (mPhoneNumber.length() == 11 && !mPass.equals("")) {
                    login();
                } else {
                    if (mPhoneNumber.length() != 11) {
                        MyToast.showToast("手机号码长度错误");
                    } else {
                        // Reached only when the phone length is already correct, so the empty
                        // password must be the cause.
                        if (mPass.equals("")) {
                            MyToast.showToast("请输入密码");
                        }
                    }
                }
                break;
            case R.id.tv_to_register: {
                Intent intent = new Intent(mActivity, RegisterActivity.class);
                intent.putExtra("tag", "register");
                // Only registration waits for a result; the reset flow is started without a
                // request code.
                startActivityForResult(intent, REQUEST_CODE_REGISTER_);
                break;
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Clears the password whenever the fragment becomes visible; mPassWord is still null
        // before the views are bound, hence the check.
        if(isVisibleToUser){
            if(mPassWord!=null){
                mPassWord.setText("");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A register screen that returns no data, such as one that is cancelled, triggers no
        // callback.
        if (requestCode == REQUEST_CODE_REGISTER_
                && data != null) {
            String msg = data.getStringExtra("register");
            if (callBackListener != null) {
                mActivity.hideInputMethod();
                // Success means the "register" extra equals "success"; a missing or different
                // value reports false.
                if (msg != null && msg.equals("success")) {
                    callBackListener.callBack(true);
                } else {
                    callBackListener.callBack(false);
                }
            }
        }
    }

    private void login() {
        // With no network, no request is sent and the listener is not called.
        if (!NetworkUtil.isNetworkAvailable(mActivity)) {
            MyToast.showToast("请先检查网络");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("phone", mPhoneNumber);
        params.put("password", mPass);
        params.put("client_type", "0");
        params.put("device_token", LoginActivity.getDeviceToken());
        showLoadingDialog();
        BaseVolleyRequest request = new BaseVolleyRequest<>(Request.Method.POST, "https://m.carservice.example/index-api.php?m=User&a=login2", LoginDataBean.class, new Response.Listener<LoginDataBean>() {
            @Override
            public void onResponse(LoginDataBean loginData) {
                dismissLoadingDialog();
                if (loginData != null && loginData.isReturnSuccess()) {
                    LoginData user = loginData.getData();
                    DataSharedPerferences.setString("user_phone", mPhoneNumber);
                    mApplication.setPhoneNoID(mPhoneNumber);
                    mApplication.setmUserPwd(mPass);
                    // The user id, token and IM credentials set here are read back from the
                    // application object by later requests; the IM login below takes its IM pair
                    // from there.
                    mApplication.setUserId(user.getUser_id());
                    mApplication.setAppMode(user.getApp_mode());
                    mApplication.setToken(user.getToken());
                    mApplication.setmIMUserId(user.getAli_user_id());
                    mApplication.setmIMUserPwd(user.getAli_password());
                    MyToast.showToast("登录成功");


                    Intent intent = new Intent();
                    // Broadcasts the "A_MAP" action on the application context so receivers
                    // registered for it learn of the login.
                    intent.setAction("A_MAP");
                    mActivity.getApplicationContext().sendBroadcast(intent);

                    //fragment更新数据
                    HTabPersonalFragment.isNeedRequest = true;
                    HTabExamFragment.isNeedRequest = true;
                    HTabMessageFragment2.isReLogin = true;
                    //登录IM
                    IMLoginHelper.loginIM(mApplication.getmIMUserId(),
                            mApplication.getmIMUserPwd(), mApplication.getAPP_KEY());
                    // The listener is told of success 150 ms later, after the IM login call has
                    // been issued, rather than at once.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (callBackListener != null) {
                                mActivity.hideInputMethod();
                                callBackListener.callBack(true);
                            }
                        }
                    }, 150);
                } else {
                    // Shows the server's err_msg when there is one, and otherwise a generic
                    // failure text.
                    if (loginData != null && loginData.getErr_msg() != null) {
                        MyToast.showToast(loginData.getErr_msg());
                    } else {
                        MyToast.showToast("登录失败");
                    }
                    if (callBackListener != null) {
                        mActivity.hideInputMethod();
                        callBackListener.callBack(false);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network or parse failure closes the dialog and reports false, the same way a
                // rejected login does.
                dismissLoadingDialog();
                MyToast.showToast("登录失败");
                if (callBackListener != null) {
                    mActivity.hideInputMethod();
                    callBackListener.callBack(false);
                }
            }
        }).setParams(params);
        executeRequest(request);
    }
}
