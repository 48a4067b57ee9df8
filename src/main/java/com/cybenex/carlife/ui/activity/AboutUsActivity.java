/*
 * Shows the app version and contact rows. Each tappable row goes through onClick, which opens a
 * confirmation dialog via call, sends a WeChat profile jump, starts an update check or finishes.
 * Fields marked @Bind are filled by the generated binder, while the m-prefixed views are found by
 * hand in initView. requestUpdateApp shows a loading dialog, sends a Volley request carrying the
 * installed versionCode, compares versions and offers a download dialog that can be forced. call
 * is static and takes the activity as a parameter, so it uses no instance state.
 */
package com.cybenex.carlife.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cybenex.carlife.R;
import com.cybenex.carlife.model.UpdateVersionResult;
import com.cybenex.carlife.net.request.BaseVolleyRequest;
import com.cybenex.carlife.ui.base.BaseNetCompatActivity;
import com.cybenex.carlife.ui.view.dialog.WarningDialog;
import com.cybenex.carlife.utils.CommonUtils;
import com.cybenex.carlife.utils.MyToast;
import com.cybenex.carlife.utils.Timber;
import com.tencent.mm.sdk.modelbiz.JumpToBizProfile;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class AboutUsActivity extends BaseNetCompatActivity implements View.OnClickListener{

    private TextView mTitle;
    private ImageView mBack;
    private TextView mPhone;
    private RelativeLayout mRlPhone;
    private RelativeLayout mRlWeb;
    private RelativeLayout mRlEmail;
    private TextView mWeb;
    private TextView mVersion;

    /**
     * Action codes for call: TO_PHONE dials the text, and TO_WEB opens it as a web address.
     */
    public static final int TO_PHONE = 0;
    public static final int TO_WEB = 1;

    /**
     * These three are assigned by AboutUsActivity$$ViewBinder, not by findViewById.
     */
    @Bind(R.id.rl_check_update_layout)
    View rl_check_update_layout;

    @Bind(R.id.tv_version_label)
    TextView tv_version_label;

    @Bind(R.id.linkTV)
    TextView linkTV;//点击进入公司官网

    @Override
    protected void init() {
        initView();
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_about_us;
    }

    /**
     * Wires every clickable row to onClick and writes the installed versionName with a v prefix
     * into both version labels; for example, versionName 2.1 shows as v2.1.
     */
    private void initView() {
        mTitle = (TextView) findViewById(R.id.tv_bar_title);
        mTitle.setText("关于我们");

        mBack = (ImageView) findViewById(R.id.iv_bar_back);
        mBack.setOnClickListener(this);

        mPhone = (TextView) findViewById(R.id.tv_phone_number);
        mRlPhone = (RelativeLayout) findViewById(R.id.rl_phone);
        mRlPhone.setOnClickListener(this);

        mRlWeb = (RelativeLayout) findViewById(R.id.rl_web);
        mRlWeb.setOnClickListener(this);

        mRlEmail = (RelativeLayout) findViewById(R.id.rl_email);
        mRlEmail.setOnClickListener(this);

        mWeb = (TextView) findViewById(R.id.tv_web);

        mVersion = (TextView) findViewById(R.id.tv_version);
        // tv_version_label comes from binding, so it must already be bound here, or this throws
        // NullPointerException.
        tv_version_label.setText("v" + mApplication.getLocalAppInfo().versionName);
        mVersion.setText("v" + mApplication.getLocalAppInfo().versionName);

        rl_check_update_layout.setOnClickListener(this);

        linkTV.setOnClickListener(this);

        findViewById(R.id.rl_weixin).setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_phone:
                // The dialog shows whatever text the number view holds; confirming prefixes it
                // with tel:.
                call(this, TO_PHONE, mPhone.getText().toString());
                break;
            case R.id.rl_web:
                call(this, TO_WEB, mWeb.getText().toString());
                break;
            case R.id.rl_weixin:
            {
                String appId = "YOUR_WECHAT_APP_ID";
                IWXAPI api = WXAPIFactory.createWXAPI(mContext, appId, false);
                // The profile jump is sent only when WeChat is installed; otherwise a toast
                // reports it missing.
                if (api.isWXAppInstalled()) {
                    JumpToBizProfile.Req req = new JumpToBizProfile.Req();
                    req.toUserName = "gh_000000000000";
                    req.extMsg = "";
                    req.profileType = 0;
                    api.sendReq(req);
                } else {
                    MyToast.showToast("未微信安装");
                }
            }
            break;
            case R.id.rl_check_update_layout://检测更新
                // Every tap starts a new check; the loading dialog shown there covers the wait.
                requestUpdateApp();
                break;
            case R.id.linkTV://跳转到官网
                // The site address comes from the view's tag, not its text; a layout without a tag
                // makes toString throw on null.
                call(this, TO_WEB, linkTV.getTag().toString());
                break;
            case R.id.iv_bar_back:
                finish();
                break;
        }
    }

    /**
     * 检测更新
     */
    private void requestUpdateApp() {
        // Final so that the response listener can compare against it.
        final int currentCode = mApplication.getLocalAppInfo().versionCode;
        String url = "http://m.appserver.example/index-api.php?m=System&a=version&version=" + currentCode;
        Request<UpdateVersionResult> request = new BaseVolleyRequest<UpdateVersionResult>(url, UpdateVersionResult.class, new Response.Listener<UpdateVersionResult>() {
            @Override
            public void onResponse(UpdateVersionResult updateVersionResult) {
                dismissLoadingDialog();
                // Both listeners dismiss the loading dialog first. A null result or a failed
                // return flag only logs, with no toast.
                if (updateVersionResult != null && updateVersionResult.isReturnSuccess()) {
                    //判断是否有最新版本
                    if (updateVersionResult.data != null) {
                        final UpdateVersionResult.UpdateVersionEntity data = updateVersionResult.data;
                        // An update is offered only when the server version is strictly greater.
                        // Installed 12 against server 13 shows the dialog; 13 against 13 falls to
                        // the up-to-date toast.
                        if (currentCode < data.version) {
                            WarningDialog dialog = createWarnDialog();
                            dialog.setTitle("检测到新版本");
                            dialog.setMessage("" + data.remark);
                            dialog.setmEnsure("马上升级");
                            dialog.setCancelBtn("以后再说");
                            //是否强制更新
                            if (data.must) {
                                dialog.setHiddenCancelBtn(true);
                                dialog.setCancelable(false);
                                dialog.setIsUpdateCancel(false);
                            } else {
                                dialog.setHiddenCancelBtn(false); // 将取消按钮显示
                                dialog.setCancelable(true); // 点击空白处消除对话框
                                dialog.setIsUpdateCancel(true);
                            }
                            dialog.setmOnClickListener(new WarningDialog.WarningDialogClickListner() {
                                @Override
                                public void onClick(WarningDialog warningDialog, int witch) {
                                    // Confirm (1) opens data.download in a viewer, unless
                                    // CommonUtils.isFastDoubleClick reports a repeated tap.
                                    if (witch == 1) {//点击确定
                                        if (!CommonUtils.isFastDoubleClick()) {
                                            Intent intent = new Intent();
                                            intent.setAction(Intent.ACTION_VIEW);
                                            Uri content_url = Uri.parse(data.download);
                                            intent.setData(content_url);
                                            startActivity(intent);
                                        }
                                    }
                                }
                            });
                            // The tag "update" names this dialog in the fragment manager.
                            dialog.show(getSupportFragmentManager(), "update");
                        } else {
                            MyToast.showToast("当前已是最新版本");
                            Timber.d("requestUpdateApp.onErrorResponse: 当前已是最新版本");
                        }
                    } else {
                        MyToast.showToast("当前已是最新版本");
                        Timber.d("requestUpdateApp.onErrorResponse: 当前已是最新版本");
                    }
                } else {
                    Timber.d("解析对象为null");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Any Volley failure ends here with a network toast.
                dismissLoadingDialog();
                Timber.d("requestUpdateApp.onErrorResponse: 网络异常");
                MyToast.showToast("网络异常");
            }
        });

        // The loading dialog is shown before the request is queued, so either callback can dismiss
        // it.
        showLoadingDialog();
        executeRequest(request);
    }


    /**
     * Shows str as the message, with a confirm label chosen by aciton. Button 0 dismisses; button
     * 1 builds and starts the intent. Codes other than TO_PHONE and TO_WEB keep the dialog's
     * default label and are opened as web addresses on confirm.
     */
    public static void call(final BaseNetCompatActivity mContext, final int aciton, final String str) {
        WarningDialog dialog = new WarningDialog();
        dialog.setMessage(str);
        switch (aciton) {
            case TO_PHONE:
                dialog.setmEnsure("确认拨打");
                break;
            case TO_WEB:
                dialog.setmEnsure("确认跳转");
                break;
        }
        dialog.setmOnClickListener(new WarningDialog.WarningDialogClickListner() {
            @Override
            public void onClick(WarningDialog dialog, int witch) {
                switch (witch) {
                    case 0:
                        dialog.dismiss();
                        break;
                    case 1:
                        Intent intent = new Intent();
                        if (aciton == TO_PHONE) {
                            // ACTION_CALL dials at once instead of opening the dialer, so it needs
                            // the CALL_PHONE permission; without it startActivity throws
                            // SecurityException. For example, str 4000000000 becomes
                            // tel:4000000000.
                            intent.setAction(Intent.ACTION_CALL);
                            Uri uri = Uri.parse("tel:" + str);
                            intent.setData(uri);
                        } else {
                            intent.setAction(Intent.ACTION_VIEW);
                            Uri uri = Uri.parse("http://" + str);
                            intent.setData(uri);
                        }
                        // Started from the passed activity, so that activity must still be
                        // attached when the user confirms.
                        mContext.startActivity(intent);
                        dialog.dismiss();
                        break;
                }
            }
        });
        dialog.show(mContext.getSupportFragmentManager(), "call");
    }

}
