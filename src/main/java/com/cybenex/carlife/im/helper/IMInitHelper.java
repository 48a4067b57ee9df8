/*
 * Starts the Baichuan IM SDK at app launch and sets the starting login state from what is stored
 * locally. initBaichuanIM runs only in the main process: it binds the advice classes, then
 * initIM_SDK initializes the SDK with the app key. initIM_SDK then picks one of three paths from
 * the saved app token and the SDK's stored auto-login account. After any of these paths it sets up
 * the notification advice and the smiley callback.
 */
package com.cybenex.carlife.im.helper;

import android.text.TextUtils;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.ui.chat.widget.YWSmilyMgr;
import com.alibaba.mobileim.utility.IMAutoLoginInfoStoreUtil;
import com.alibaba.wxlib.util.SysUtil;
import com.cybenex.carlife.app.MyApplication;
import com.cybenex.carlife.im.advice.AdviceInitHelper;
import com.cybenex.carlife.im.advice.IMNotificationAdvice;
import com.cybenex.carlife.utils.Timber;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class IMInitHelper {

    public static void initBaichuanIM(MyApplication app) {
        // Other processes of the app skip all of this setup.
        if (SysUtil.isMainProcess()) {  // 如果是主进程，则初始化
            // 绑定应用管理开发者配置和设置接口，必须在初始化之前绑定，否则不生效（里面实际上是一些业务逻辑处理）
            AdviceInitHelper.bindAllAdvice();

            // 初始化IMSDK
            initIM_SDK(app);

            // 关闭SDK日志输出
            YWAPI.enableSDKLogOutput(false);
        }
    }

    /**
     * 初始化百川IM-SDK
     * 1. 判断是否已经登陆过，如果登陆过，则直接走已登陆的逻辑步骤
     * 2. 否则用本地保存的百川IM账号登陆，没有账号则退出登录并清除token
     */
    private static void initIM_SDK(MyApplication mApplication) {
        String app_key = mApplication.getAPP_KEY();

        // 1、初始化IMSDK
        YWAPI.init(mApplication, app_key);

        // 2. 用本地保存的IM账号登陆到IMSDK
        if (!TextUtils.isEmpty(mApplication.getToken())) {   // 本地保存了用户token，说明已经登录过
            // With a token present, the SDK's stored user id and app key show whether an earlier
            // IM login exists. Both must be non-empty to reuse them, and then only the kit and the
            // profile callback are set up; no login call is made here.
            String user_Id = IMAutoLoginInfoStoreUtil.getLoginUserId();
            String user_app_key = IMAutoLoginInfoStoreUtil.getAppkey();
            if (!TextUtils.isEmpty(user_Id) && !TextUtils.isEmpty(user_app_key)) {  // 已登陆过IMSDK
                IMUtils.init(user_Id, user_app_key);
                UserProfileHelper.initProfileCallback();
            } else {            // 没登陆过IMSDK则自动登陆
                String userId = mApplication.getmIMUserId();
                String password = mApplication.getmIMUserPwd();
                // Missing IM credentials while a token exists put the app back into guest state:
                // the IM account is logged out and the token cleared, so the next start takes the
                // no-token branch.
                if (TextUtil.isEmpty(userId) || TextUtil.isEmpty(password)) {   // 没有获取到百川IM账号消息，说明注册未成功
                    // 退出IM账号并清除token
                    IMLoginHelper.logoutIM();
                    mApplication.setToken("");
                } else {        // 本地保存了百川IM账号，则直接登陆到IMSDK

                    IMLoginHelper.loginIM(userId, password, app_key);
                }
            }
        } else {                // 本地未保存用户账号信息，则说明是游客身份，保持退出账号的状态
            IMLoginHelper.logoutIM();
        }

        IMNotificationAdvice.init();
        initAutoLoginStateCallback();

        // 注册默认表情初始化完成的回调。
        YWSmilyMgr.setSmilyInitNotify(new YWSmilyMgr.SmilyInitNotify() {
            @Override
            public void onDefaultSmilyInitOk() {
                Timber.d("im_: onDefaultSmilyInitOK: 默认表情初始化完毕 回调");
            }
        });
    }

    @Deprecated
    private static void initAutoLoginStateCallback() {
    }
}
