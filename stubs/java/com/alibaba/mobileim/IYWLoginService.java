// Stand-in for the Alibaba IM SDK (com.alibaba.mobileim): sign-in. Any account with a user id and a password
// signs in (there is no IM server to ask); it is then kept for the next start (IMAutoLoginInfoStoreUtil).
package com.alibaba.mobileim;

import android.text.TextUtils;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.utility.IMAutoLoginInfoStoreUtil;

public class IYWLoginService {
    /** Error code of a sign-in without a user id or password. */
    static final int ERR_EMPTY_ACCOUNT = 1;

    private final YWIMKit kit;

    IYWLoginService(YWIMKit kit) {
        this.kit = kit;
    }

    public void login(YWLoginParam param, IWxCallback callback) {
        if (param == null || TextUtils.isEmpty(param.userId) || TextUtils.isEmpty(param.password)) {
            if (callback != null) callback.onError(ERR_EMPTY_ACCOUNT, "账号或密码为空");
            return;
        }
        kit.signIn(param.userId);
        IMAutoLoginInfoStoreUtil.save(param.userId, kit.getAppKey());
        if (callback != null) callback.onSuccess();
    }

    public void logout(IWxCallback callback) {
        kit.getConversationService().setOnline(false);
        IMAutoLoginInfoStoreUtil.clear();
        if (callback != null) callback.onSuccess();
    }
}
