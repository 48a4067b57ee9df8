// Stand-in for the Alibaba IM SDK (com.alibaba.mobileim): its entry point. Kits are kept per account; a kit made
// for the account that signed in last (IMAutoLoginInfoStoreUtil) starts signed in. A new Application given to
// init is a new start of the app: every kit and conversation kept before is dropped.
package com.alibaba.mobileim;

import android.app.Application;

import com.alibaba.mobileim.channel.util.YWLog;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.utility.IMAutoLoginInfoStoreUtil;

import java.util.HashMap;
import java.util.Map;

public class YWAPI {
    private static Application application;
    private static final Map<String, YWIMKit> KITS = new HashMap<>();

    public static void init(Application app, String appKey) {
        if (app != application) {
            KITS.clear();
            IYWConversationService.clearAll();
        }
        application = app;
    }

    public static void enableSDKLogOutput(boolean enable) {
        YWLog.setEnabled(enable);
    }

    public static YWIMKit getIMKitInstance(String userId, String appKey) {
        YWIMKit kit = KITS.get(key(userId, appKey));
        if (kit == null) {
            kit = new YWIMKit(userId, appKey);
            KITS.put(key(userId, appKey), kit);
            if (userId != null && userId.equals(IMAutoLoginInfoStoreUtil.getLoginUserId())
                    && appKey != null && appKey.equals(IMAutoLoginInfoStoreUtil.getAppkey())) {
                kit.signIn(userId);
            }
        }
        return kit;
    }

    /** Stand-in plumbing: the Application given to init. */
    public static Application getApplication() {
        return application;
    }

    /** A kit signed in to another account is found under that account from now on. */
    static void signedIn(YWIMKit kit) {
        KITS.put(key(kit.getUserId(), kit.getAppKey()), kit);
    }

    private static String key(String userId, String appKey) {
        return appKey + "/" + userId;
    }
}
