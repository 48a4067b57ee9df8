/*
 * Logs the app in to and out of the IM SDK. loginIM first prepares the kit through IMUtils.init,
 * the notification advice and the profile callback. It then takes the login service from the core
 * that IMUtils holds, so IMUtils.init must have produced a core before the login call. Both
 * methods report results only through asynchronous callbacks that log, and a failed login also
 * shows a toast.
 */
package com.cybenex.carlife.im.helper;

import com.alibaba.mobileim.IYWLoginService;
import com.alibaba.mobileim.YWIMCore;
import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.cybenex.carlife.im.advice.IMNotificationAdvice;
import com.cybenex.carlife.utils.MyToast;
import com.cybenex.carlife.utils.Timber;

public class IMLoginHelper {

    /**
     * 初始化IMSDK并登录IM账号
     * @param userId
     * @param password
     * @param app_key
     */
    public static final void loginIM(final String userId, String password, final String app_key) {
        IMUtils.init(userId, app_key);
        // 开启 push 通知栏（应用启动时游客还没有 IMKit）
        IMNotificationAdvice.init();
        // 初始化回调设置
        UserProfileHelper.initProfileCallback();

        IYWLoginService loginService = IMUtils.getImCore().getLoginService();

        //SDK登录接口，登录成功后可以收发消息
        YWLoginParam loginParam = YWLoginParam.createLoginParam(userId, password);
        loginService.login(loginParam, new IWxCallback() {
            @Override
            public void onSuccess(Object... arg0) {
                String s = "";
                // Joins the callback arguments with an '@' after each one, so results a and b are
                // logged as "a@b@".
                for (Object o : arg0) {
                    s += o.toString() + "@";
                }
                Timber.d("im_: login: onSuccess: arg0[] = %s", s);
            }
            @Override
            public void onProgress(int progress) {
                Timber.d("im_: login: onProgress: progress = %s", progress);
            }
            @Override
            public void onError(int errCode, String description) {
                Timber.d("im_: login: onError: errCode = %s, description = %s", errCode, description);
                // The toast is the only feedback the user gets on a failed login; the error code
                // goes only to the log.
                MyToast.showToast("实时通讯初始化失败");
            }
        });
    }

    public static final void logoutIM() {
        YWIMCore imCore = IMUtils.getImCore();
        // Before any successful IMUtils.init the core is null, so logging out then does nothing.
        // This is the case on the guest path at startup, which never calls IMUtils.init.
        if (imCore != null) {
            IYWLoginService loginService = imCore.getLoginService();
            loginService.logout(new IWxCallback() {
                @Override
                public void onSuccess(Object... arg0) {
                    String s = "";
                    for (Object o : arg0) {
                        s += o.toString() + "@";
                    }
                    Timber.d("im_: logout: logout success. arg0[] = %s", s);
                }
                @Override
                public void onProgress(int progress) {
                    Timber.d("im_: logout: onProgress: progress = %s", progress);
                }
                @Override
                public void onError(int errCode, String description) {
                    Timber.d("im_: logout: onError: errCode = %s, description = %s", errCode, description);
                }
            });
        }
    }
}
