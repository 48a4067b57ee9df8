/*
 * Drives one screen in four modes, chosen by the intent's tag extra: account registration,
 * resetting the login password, changing it, and resetting the wallet payment password. initView
 * reads the tag once and sets the hints, title and button label, and decides whether the job-type
 * picker shows; only registration fetches the job-type list. The get-code button starts a
 * one-minute countdown whose ticks run on a background scheduler and reach the UI through
 * LoginHandler. The submit button validates the fields and then sends either register or
 * modifyWalletPwd. The job-type list is a collapsible panel whose visibility is tracked in is_show
 * and kept in step by the click, item and touch handlers.
 */
package com.cybenex.carlife.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cybenex.carlife.R;
import com.cybenex.carlife.im.helper.IMLoginHelper;
import com.cybenex.carlife.model.BaseObject;
import com.cybenex.carlife.model.personal.JobTypeDataBean;
import com.cybenex.carlife.model.personal.LoginData;
import com.cybenex.carlife.model.personal.LoginDataBean;
import com.cybenex.carlife.model.recruit.IdAndNameData;
import com.cybenex.carlife.net.request.BaseVolleyRequest;
import com.cybenex.carlife.ui.adapter.FullyLinearLayoutManager;
import com.cybenex.carlife.ui.adapter.JobTypeAdapter;
import com.cybenex.carlife.ui.base.BaseNetCompatActivity;
import com.cybenex.carlife.ui.fragment.HTabExamFragment;
import com.cybenex.carlife.ui.fragment.HTabMessageFragment2;
import com.cybenex.carlife.ui.fragment.HTabPersonalFragment;
import com.cybenex.carlife.ui.view.ScreenScrollView;
import com.cybenex.carlife.utils.DataSharedPerferences;
import com.cybenex.carlife.utils.MD5Utils;
import com.cybenex.carlife.utils.MyToast;
import com.umeng.message.UmengRegistrar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 注册界面
 */
public class RegisterActivity extends BaseNetCompatActivity implements View.OnClickListener, View.OnTouchListener {
    /**
     * 支付密码
     */
    public static final String TAG_PASSWORD_WALLET = "password_wallet";
    /**
     * Filled by RegisterActivity$$ViewBinder.bind; initView dereferences it, so binding must have
     * happened before init runs.
     */
    @Bind(R.id.sv_job_type)
    ScreenScrollView mSvJob;
    private EditText mPhone;
    private EditText mPassWord;
    private EditText mVcode;
    private TextView mRegister;
    private TextView mGetCode, mTitle, mSelectType;
    /**
     * Mode key read from the intent extra named tag; the code compares it with register, reset,
     * exchange and TAG_PASSWORD_WALLET, and initView lays out any other value, including null, as
     * registration.
     */
    private String tag = "";
    /**
     * Carries countdown ticks from the timer thread to LoginHandler, on the thread that created
     * the handler.
     */
    private Handler mHandler;
    /**
     * Set while a countdown is running; the timer clears it after it sends the final zero tick.
     */
    private boolean mIsGettingVCode;
    /**
     * Seconds left in the countdown; it starts at 59 and the timer thread decrements it on each
     * tick.
     */
    private int currentSecond;
    /**
     * Arrow icons at the right end of the job-type label: up while the list is open, down while it
     * is closed.
     */
    private Drawable mDrawUp, mDrawDown;
    private Drawable mDrawLeft;
    private RecyclerView mRcyJobtype;
    private JobTypeAdapter mAdapter;
    /**
     * Backing list handed to JobTypeAdapter; fetched items reach the adapter through
     * notifyDataSetChange.
     */
    private ArrayList<IdAndNameData> mDatas;
    /**
     * Whether the job-type panel mSvJob is shown; every path that shows or hides the panel updates
     * it, so the toggle in onClick picks the right branch.
     */
    private boolean is_show;
    /**
     * Id of the chosen job type, sent as job_type on registration; it stays 0 until an item is
     * picked.
     */
    private int mJob_type;

    @Override
    protected int initLayout() {
        return R.layout.activity_register;
    }

    @Override
    protected void init() {
        // Created before any timer can start, because the countdown posts every tick to this
        // handler.
        mHandler = new LoginHandler();
        // Must exist before initView, which clears it and passes it to the adapter.
        mDatas = new ArrayList<>();
        is_show = false;
        initView();
    }

    /**
     * 获取工种列表
     */
    private void getJobType() {
        // GET with no parameters; the data list in the response replaces the adapter's contents.
        BaseVolleyRequest<JobTypeDataBean> request = new BaseVolleyRequest<>(Request.Method.GET, "http://m.app-server.example/index-api.php?m=System&a=job_type", JobTypeDataBean.class, new Response.Listener<JobTypeDataBean>() {
            @Override
            public void onResponse(JobTypeDataBean jobTypeDataBean) {
                // A successful reply with null data leaves the list empty, and a failed reply
                // shows the server's error text. A null body or a network error does nothing.
                if (jobTypeDataBean != null && jobTypeDataBean.isReturnSuccess()) {
                    if (jobTypeDataBean.getData() != null) {
                        mAdapter.notifyDataSetChange(jobTypeDataBean.getData());
                    }
                } else if (jobTypeDataBean != null) {
                    Toast.makeText(RegisterActivity.this, jobTypeDataBean.getErr_msg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });
        executeRequest(request);
    }

    /**
     * 初始化界面
     */
    private void initView() {
        // May be null when the activity is started without the extra; the branches below check for
        // null before comparing.
        tag = getIntent().getStringExtra("tag");
        mSelectType = (TextView) findViewById(R.id.tv_job_type);
        mSelectType.setOnClickListener(this);
        mGetCode = (TextView) findViewById(R.id.tv_get_code);
        mGetCode.setOnClickListener(this);
        mTitle = (TextView) findViewById(R.id.tv_bar_title);
        mRegister = (TextView) findViewById(R.id.btn_register);
        mRegister.setOnClickListener(this);
        mPhone = (EditText) findViewById(R.id.et_phone);
        mPassWord = (EditText) findViewById(R.id.et_password);
        mVcode = (EditText) findViewById(R.id.et_code);
        mDrawUp = getDrawableResource(R.drawable.pull_up_ic);
        mDrawDown = getDrawableResource(R.drawable.pull_down_ic);
        // setCompoundDrawables draws each drawable within its own bounds, so every icon gets
        // bounds of its minimum size before it is used.
        mDrawUp.setBounds(0, 0, mDrawUp.getMinimumWidth(), mDrawUp.getMinimumHeight());
        mDrawDown.setBounds(0, 0, mDrawDown.getMinimumWidth(), mDrawDown.getMinimumHeight());
        mDrawLeft = getDrawableResource(R.drawable.register_pepole_ic);
        mDrawLeft.setBounds(0, 0, mDrawLeft.getMinimumWidth(), mDrawLeft.getMinimumHeight());
        mRcyJobtype = (RecyclerView) findViewById(R.id.rv_job_type);
        // The adapter and this activity share mDatas, so the list is emptied before the adapter is
        // built.
        mDatas.clear();
        mAdapter = new JobTypeAdapter(mDatas, this);
        mRcyJobtype.setLayoutManager(new FullyLinearLayoutManager(this));
        mRcyJobtype.setAdapter(mAdapter);
        // Picking a job type stores its id, shows its name, turns the arrow back down and hides
        // the panel, matching the close branch in onClick.
        mAdapter.setmClick(new JobTypeAdapter.ScreenClickListener() {
            @Override
            public void onItemClick(View view, IdAndNameData data) {
                mJob_type = data.getId();
                mSelectType.setText(data.getName());
                mSelectType.setCompoundDrawables(mDrawLeft, null, mDrawDown, null);
                mSvJob.clearAnimation();
                is_show = false;
                mSvJob.setVisibility(View.GONE);
            }
        });
        // Starts the panel hidden when the scroll view is not focusable, so is_show and the
        // visibility agree on first display.
        if (!mSvJob.isFocusable()) {
            mSvJob.setVisibility(View.GONE);
            is_show = false;
        }
        mRcyJobtype.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mSvJob.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Touches anywhere on the root layout reach onTouch, which collapses the panel when the
        // touch falls outside it.
        findViewById(R.id.ll_register_all).setOnTouchListener(this);
        findViewById(R.id.iv_bar_back).setOnClickListener(this);
        // 找回登录密码或支付密码界面
        if (tag != null && (tag.equals("reset") || tag.equals(TAG_PASSWORD_WALLET))) {
            // Both recovery modes hide the job-type picker and its divider, and prefill the phone
            // number saved after the last successful submit.
            View view = findViewById(R.id.v_divider);
            view.setVisibility(View.GONE);
            mPassWord.setHint("输入不少于6位的新密码");
            if (tag.equals(TAG_PASSWORD_WALLET)) {
                // The wallet password is numeric and capped at 6 characters; with the at-least-6
                // check in onClick, it must be exactly 6 digits.
                mPassWord.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                mPassWord.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                mPassWord.setHint("请输入6位新密码");
            }
            mSelectType.setVisibility(View.GONE);
            mTitle.setText(tag.equals(TAG_PASSWORD_WALLET) ? "找回支付密码" : "找回密码");
            mRegister.setText("立即找回");
            mPhone.setText(DataSharedPerferences.getString("user_phone", ""));
        } else if (tag != null && tag.equals("exchange")) {
            // 修改登录密码界面
            View view = findViewById(R.id.v_divider);
            view.setVisibility(View.GONE);
            mPassWord.setHint("输入6位新密码");
            mSelectType.setVisibility(View.GONE);
            mTitle.setText("修改密码");
            mRegister.setText("确定");
            mPhone.setText(DataSharedPerferences.getString("user_phone", ""));
        } else {
            // 注册界面
            getJobType();
            mTitle.setText("账号注册");
            mSelectType.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 启动定时器来获取验证码倒计时
     */
    private void creatTimer() {
        // Ticks start one second after scheduling and repeat every second. Each message carries
        // the value before the decrement, so 60 ticks carry 59 down to 0. After 0 is sent the
        // counter reads -1 and the scheduler shuts itself down.
        currentSecond = 59;
        mIsGettingVCode = true;
        final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
        timer.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.arg1 = currentSecond--;
                // currentSecond changes on the scheduler thread, and the views are touched only
                // inside LoginHandler.
                mHandler.sendMessage(message);
                if (currentSecond == -1) {
                    timer.shutdown();
                    mIsGettingVCode = false;
                }
            }
        }, 1, 1, TimeUnit.SECONDS);

    }

    /**
     * 获取验证码 网络请求
     */
    private void getVcode() {
        // Only the phone number is sent; onClick has already required it to be 11 characters long.
        Map<String, String> map = new HashMap<>();
        map.put("phone", mPhone.getText().toString());
        // Both the success listener and the error listener dismiss this dialog.
        showLoadingDialog();
        BaseVolleyRequest<BaseObject> request = new BaseVolleyRequest<>(Request.Method.POST, "http://m.app-server.example/index-api.php?m=User&a=send_vcode", BaseObject.class, new Response.Listener<BaseObject>() {
            @Override
            public void onResponse(BaseObject object) {
                dismissLoadingDialog();
                // A null body dismisses the dialog and shows no message.
                if (object != null && object.isReturnSuccess()) {
                    Toast.makeText(RegisterActivity.this, "验证码已发送", Toast.LENGTH_SHORT).show();
                } else if (object != null) {
                    Toast.makeText(RegisterActivity.this, object.getErr_msg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissLoadingDialog();
                Toast.makeText(getApplicationContext(), "操作失败", Toast.LENGTH_SHORT).show();
            }
        }).setParams(map);
        executeRequest(request);
    }


    /**
     * 注册或找回、修改密码
     */
    private void register() {
        // The three common fields go to both endpoints; the job type, client type and device
        // identifiers are added only when tag is register.
        Map<String, String> map = new HashMap<>();
        map.put("phone", mPhone.getText().toString());
        map.put("password", mPassWord.getText().toString());
        map.put("vcode", mVcode.getText().toString());
        if (tag.equals("register")) {
            map.put("job_type", mJob_type + "");
            map.put("client_type", "0");
            map.put("device_token", UmengRegistrar.getRegistrationId(mContext));
            map.put("device_union_id", mApplication.getLocalAppInfo().imei);
        }
        showLoadingDialog();
        // The URL depends on tag: register posts to the registration endpoint, and every other
        // mode posts to the password endpoint. For example, tag reset posts only phone, password
        // and vcode to the password endpoint.
        BaseVolleyRequest<LoginDataBean> request = new BaseVolleyRequest<>(Request.Method.POST, tag.equals("register") ? "http://m.app-server.example/index-api.php?m=User&a=register2" : "http://m.app-server.example/index-api.php?m=User&a=password", LoginDataBean.class, new Response.Listener<LoginDataBean>() {
            @Override
            public void onResponse(LoginDataBean loginDataBean) {
                dismissLoadingDialog();
                if (loginDataBean != null && loginDataBean.isReturnSuccess()) {
                    String msg;
                    // Saved in every success branch, so the recovery and change screens can
                    // prefill the phone next time.
                    DataSharedPerferences.setString("user_phone", mPhone.getText().toString());
                    if (tag.equals("reset")) {
                        msg = "密码找回成功";
                        // Reset closes the screen 300 ms after success.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                RegisterActivity.this.finish();
                            }
                        }, 300L);
                    } else if (tag.equals("exchange")) {
                        // A password change opens the login screen, finishes this one and clears
                        // the stored token.
                        Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
                        startActivity(intent);
                        RegisterActivity.this.finish();
                        msg = "修改密码成功,请重新登录";
                        mApplication.setToken("");
                    } else {
                        // Registration replies with login data. The user id, phone, password, app
                        // mode, token and IM account are stored on the application object, and the
                        // IM login below reads them back from there.
                        LoginData data = loginDataBean.getData();
                        DataSharedPerferences.setString("user_phone", mPhone.getText().toString());
                        mApplication.setUserId(data.getUser_id());
                        mApplication.setPhoneNoID(mPhone.getText().toString());
                        mApplication.setmUserPwd(mPassWord.getText().toString());
                        mApplication.setAppMode(data.getApp_mode());
                        mApplication.setToken(data.getToken());
                        mApplication.setmIMUserId(data.getAli_user_id());
                        mApplication.setmIMUserPwd(data.getAli_password());
                        MyToast.showToast("登录成功");
                        Intent intent = new Intent();
                        // Broadcasts the A_MAP action and sets the static flags on the personal,
                        // exam and message tab fragments.
                        intent.setAction("A_MAP");
                        getApplicationContext().sendBroadcast(intent);
                        HTabPersonalFragment.isNeedRequest = true;
                        HTabExamFragment.isNeedRequest = true;
                        HTabMessageFragment2.isReLogin = true;
                        //登陆IM
                        IMLoginHelper.loginIM(mApplication.getmIMUserId(), mApplication.getmIMUserPwd(), mApplication.getAPP_KEY());
                        // After a 300 ms delay the caller receives RESULT_OK with the extra
                        // register=success, and then this screen finishes.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent();
                                intent.putExtra("register", "success");
                                RegisterActivity.this.setResult(RESULT_OK, intent);
                                RegisterActivity.this.finish();
                            }
                        }, 300L);
                        msg = "注册成功";
                    }
                    // One toast per success, with the text chosen by the branch above; a failed
                    // reply shows the server's error instead, and a null body shows nothing.
                    MyToast.showToast(msg);
                } else if (loginDataBean != null) {
                    MyToast.showToast(loginDataBean.getErr_msg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoadingDialog();
                Toast.makeText(getApplicationContext(), "操作失败", Toast.LENGTH_SHORT).show();
            }
        }).setParams(map);
        executeRequest(request);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_bar_back:
                finish();
                break;
            case R.id.tv_get_code:
                // Asking for a code also collapses the job-type panel.
                is_show = false;
                mSvJob.setVisibility(View.GONE);
                // Only the length is checked, so any 11 characters pass. The button stays disabled
                // until the countdown reaches 0, whether or not the request succeeds.
                if (mPhone.getText().toString().length() == 11) {
                    mGetCode.setEnabled(false);
                    creatTimer();
                    getVcode();
                } else {
                    Toast.makeText(this, "手机号码长度错误", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_job_type:
                hiddenSoftWare();
                // Opening scales the panel vertically from 0 to full height over 300 ms, using
                // ScaleAnimation's default pivot at the top-left, and setFillAfter keeps the final
                // frame.
                if (!is_show) {
                    is_show = true;
                    mSvJob.setVisibility(View.VISIBLE);
                    Animation mAnimation = new ScaleAnimation(
                            1.0f, 1.0f,
                            0.0f, 1.0f);
                    mAnimation.setDuration(300L);
                    mAnimation.setFillAfter(true);
                    mSelectType.setCompoundDrawables(mDrawLeft, null, mDrawUp, null);
                    mSvJob.startAnimation(mAnimation);
                } else {
                    // clearAnimation drops the kept final frame before the panel is hidden.
                    mSvJob.clearAnimation();
                    mSvJob.setVisibility(View.GONE);
                    mSelectType.setCompoundDrawables(mDrawLeft, null, mDrawDown, null);
                    is_show = false;
                }
                break;
            case R.id.btn_register:
                hiddenSoftWare();
                String phone = mPhone.getText().toString();
                String passWord = mPassWord.getText().toString();
                String vcode = mVcode.getText().toString();
                // The job-type check uses the label's text, not mJob_type.
                String job_type = mSelectType.getText().toString();
                int passWordNum = passWord.length();
                // Registration needs all four fields and a password of at least 6 characters.
                // Messages are checked in the order phone, code, password, job type, length; for
                // example, a 5-character password with everything else filled gives the too-short
                // message.
                if (tag != null && tag.equals("register")) {
                    if (!phone.equals("") && !passWord.equals("") && !vcode.equals("") && !job_type.equals("") && passWordNum >= 6) {
                        register();
                    } else {
                        if (phone.equals("")) {
                            MyToast.showToast("请输入手机号码");
                        } else if (vcode.equals("")) {
                            MyToast.showToast("请输入验证码");
                        } else if (passWord.equals("")) {
                            MyToast.showToast("请输入密码");
                        } else if (job_type.equals(""))
                            MyToast.showToast("请选择工种");
                        else if (passWordNum < 6) {
                            MyToast.showToast("密码不能小于6位哦");
                        } else {
                            MyToast.showToast("注册失败");
                        }
                    }
                    return;
                } else {
                    // Other modes skip the job type; the wallet mode goes to modifyWalletPwd,
                    // while reset and exchange go to register.
                    if (!phone.equals("") && !passWord.equals("") && !vcode.equals("") && passWordNum >= 6) {
                        if (tag.equals(TAG_PASSWORD_WALLET)) {
                            modifyWalletPwd();
                        } else {
                            register();
                        }
                        return;
                    } else {
                        if (phone.equals("")) {
                            MyToast.showToast("请输入手机号码");
                        } else if (vcode.equals("")) {
                            MyToast.showToast("请输入验证码");
                        } else if (passWord.equals("")) {
                            MyToast.showToast("请输入密码");
                        } else if (passWordNum < 6) {
                            MyToast.showToast("密码不能小于6位哦");
                        } else {
                            MyToast.showToast("修改密码失败");
                        }
                    }
                }
                break;
        }

    }

    /**
     * 修改钱包密码
     */
    private void modifyWalletPwd() {
        Map<String, String> hashMap = new HashMap<>();
        // The new payment password is sent as its MD5 hash, with the code under verify_code, by
        // PUT, with the current token in the query string.
        String newPwd = MD5Utils.MD5EncodeString(mPassWord.getText().toString().getBytes());
        hashMap.put("pay_password_new", newPwd);
        hashMap.put("verify_code", mVcode.getText().toString());
        String url = "http://m.app-server.example/v2/user/account/pay_password_reset?token=" + mApplication.getToken();
        showLoadingDialog();
        BaseVolleyRequest<BaseObject> request = new BaseVolleyRequest<>(Request.Method.PUT,
                url, BaseObject.class, new Response.Listener<BaseObject>() {
            @Override
            public void onResponse(BaseObject bean) {
                dismissLoadingDialog();
                // Success closes the screen at once; a null body only dismisses the dialog.
                if (bean != null && bean.isReturnSuccess()) {
                    MyToast.showToast("修改密码成功");
                    finish();
                } else if (bean != null) {
                    MyToast.showToast(bean.getErr_msg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoadingDialog();
                Toast.makeText(getApplicationContext(), "修改密码失败", Toast.LENGTH_SHORT).show();
            }
        }).setParams(hashMap);
        executeRequest(request);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Only y is compared. A touch counts as outside when it is at or above the panel's top or
        // at or below its bottom edge; for example, with the top at 400 and a height of 300, the
        // panel stays open for y from 401 to 699.
        int x = (int) event.getX();
        int y = (int) event.getY();

        int[] local = new int[2];
        mSvJob.getLocationOnScreen(local);
        int h = mSvJob.getHeight();
        // 点击在工种列表之外时收起列表
        if (y <= local[1] || y >= local[1] + h) {
            mSelectType.setCompoundDrawables(mDrawLeft, null, mDrawDown, null);
            mSvJob.clearAnimation();
            is_show = false;
            mSvJob.setVisibility(View.GONE);
        }

        // Returning false leaves the touch unconsumed, so the layout's normal handling still runs.
        return false;
    }

    /**
     * Hides the keyboard for the window tokens of all three input fields, before the panel opens
     * or the form is submitted.
     */
    private void hiddenSoftWare() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mPassWord.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(mPhone.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(mVcode.getWindowToken(), 0);
    }

    /**
     * 倒计时Handler
     */
    public class LoginHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // arg1 values from 59 down to 1 show the remaining seconds on the button; 0 re-enables
            // it and restores the original label.
            if (msg.arg1 > 0) {
                mGetCode.setText(msg.arg1 + "后重新获取");
            } else if (msg.arg1 <= 0) {
                mGetCode.setEnabled(true);
                mGetCode.setText("获取验证码");
            }
        }
    }

}
