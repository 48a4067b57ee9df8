// Stand-in for the Alibaba IM SDK (com.alibaba.mobileim): the account that signed in last, kept in the app's
// preferences so the next start signs in again without a password.
package com.alibaba.mobileim.utility;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.mobileim.YWAPI;

public class IMAutoLoginInfoStoreUtil {
    private static final String PREFS = "ywim_auto_login";

    public static String getLoginUserId() {
        SharedPreferences prefs = prefs();
        return prefs == null ? null : prefs.getString("user_id", null);
    }

    public static String getAppkey() {
        SharedPreferences prefs = prefs();
        return prefs == null ? null : prefs.getString("app_key", null);
    }

    /** Stand-in plumbing: kept by a sign-in. */
    public static void save(String userId, String appKey) {
        SharedPreferences prefs = prefs();
        if (prefs != null) prefs.edit().putString("user_id", userId).putString("app_key", appKey).apply();
    }

    /** Stand-in plumbing: dropped by a sign-out. */
    public static void clear() {
        SharedPreferences prefs = prefs();
        if (prefs != null) prefs.edit().clear().apply();
    }

    private static SharedPreferences prefs() {
        Application app = YWAPI.getApplication();
        return app == null ? null : app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
