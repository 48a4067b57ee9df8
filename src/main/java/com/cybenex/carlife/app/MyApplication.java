/*
 * Login state lives in SharedPreferences through DataSharedPerferences. Every getter reads the
 * stored value live, defaulting to "" or -1 when nothing is stored. Personal data and global
 * config live only in memory. The static instance is set in onCreate, so getApplication returns
 * null until the application object has been created.
 */
package com.cybenex.carlife.app;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.cybenex.carlife.im.helper.IMInitHelper;
import com.cybenex.carlife.model.orders.GlobalConfigData;
import com.cybenex.carlife.model.personal.PersonalData;
import com.cybenex.carlife.utils.DataSharedPerferences;
import com.cybenex.carlife.utils.Timber;
import com.umeng.message.PushAgent;

/**
 * 全局 Application: 保存登录状态(token、用户id、手机号、密码、百川IM账号、app模式),
 * 持久化到 SharedPreferences, 启动时初始化 SharedPreferences、百川IM 与友盟推送
 */
public class MyApplication extends Application {
    /** 百川IM 的 app key */
    private static final String APP_KEY = "carlife-im";

    private static MyApplication mApplication;

    private PersonalData mPersonalData;
    private GlobalConfigData mGlobalConfigData;
    private LocalAppInfo mLocalAppInfo;

    public static MyApplication getApplication() {
        return mApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mApplication = this;
        // Preferences are initialised before the IM and push setup, so any getter called
        // afterwards has storage to read.
        DataSharedPerferences.InitDataShared(this);
        IMInitHelper.initBaichuanIM(this);
        PushAgent.getInstance(this).onAppStart();
    }

    public String getAPP_KEY() {
        return APP_KEY;
    }

    public String getToken() {
        return DataSharedPerferences.getString(DataSharedPerferences.LOGIN_TOKEN, "");
    }

    public void setToken(String token) {
        DataSharedPerferences.setString(DataSharedPerferences.LOGIN_TOKEN, token);
    }

    public String getUserId_2() {
        return DataSharedPerferences.getString(DataSharedPerferences.USER_ID_KEY, "");
    }

    public void setUserId(String userId) {
        DataSharedPerferences.setString(DataSharedPerferences.USER_ID_KEY, userId);
    }

    /**
     * 登录手机号, 也是每个用户本地数据库的名字; 退出登录后保留, 用于登录页回填
     */
    public String getPhoneNoID() {
        return DataSharedPerferences.getString(DataSharedPerferences.PHONE, "");
    }

    public void setPhoneNoID(String phone) {
        DataSharedPerferences.setString(DataSharedPerferences.PHONE, phone);
    }

    public void setmUserPwd(String password) {
        DataSharedPerferences.setString(DataSharedPerferences.PASSWORD, password);
    }

    public String getmIMUserId() {
        return DataSharedPerferences.getString(DataSharedPerferences.LOGIN_ALI_USER_ID, "");
    }

    public void setmIMUserId(String imUserId) {
        DataSharedPerferences.setString(DataSharedPerferences.LOGIN_ALI_USER_ID, imUserId);
    }

    public String getmIMUserPwd() {
        return DataSharedPerferences.getString(DataSharedPerferences.LOGIN_ALI_USER_PWD, "");
    }

    public void setmIMUserPwd(String imUserPwd) {
        DataSharedPerferences.setString(DataSharedPerferences.LOGIN_ALI_USER_PWD, imUserPwd);
    }

    /**
     * 1 企业招聘, 2 个人求职, -1 未选择
     */
    public int getAppMode() {
        return DataSharedPerferences.getInt(DataSharedPerferences.LOGIN_APP_MODE, -1);
    }

    public void setAppMode(int appMode) {
        DataSharedPerferences.setInt(DataSharedPerferences.LOGIN_APP_MODE, appMode);
    }

    /**
     * Kept only in memory: the data is gone when the process dies and must be set again after each
     * start.
     */
    public PersonalData getPersonalData() {
        return mPersonalData;
    }

    public void setPersonalData(PersonalData personalData) {
        mPersonalData = personalData;
    }

    public GlobalConfigData getGlobalConfigData() {
        return mGlobalConfigData;
    }

    public void setGlobalConfigData(GlobalConfigData globalConfigData) {
        mGlobalConfigData = globalConfigData;
    }

    /**
     * 退出登录: 清除 token、用户id、密码、IM账号、app模式与个人资料
     */
    public void logout() {
        // The phone number and the global config data are left in place.
        setToken("");
        setUserId("");
        setmUserPwd("");
        setmIMUserId("");
        setmIMUserPwd("");
        setAppMode(-1);
        mPersonalData = null;
    }

    public LocalAppInfo getLocalAppInfo() {
        // Built once and cached for the life of the process. If the package lookup fails,
        // versionCode stays 0 and versionName stays null, but the device id is still filled.
        if (mLocalAppInfo == null) {
            LocalAppInfo info = new LocalAppInfo();
            try {
                PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
                info.versionCode = pi.versionCode;
                info.versionName = pi.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                Timber.e("getLocalAppInfo: %s", e);
            }
            info.imei = readImei();
            mLocalAppInfo = info;
        }
        return mLocalAppInfo;
    }

    /**
     * IMEI, 无权限或取不到时用 ANDROID_ID
     */
    private String readImei() {
        String id = null;
        try {
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId throws SecurityException without phone-state permission, and it may also
            // return null or empty. All of these cases fall through to the ANDROID_ID lookup
            // below.
            id = tm.getDeviceId();
        } catch (SecurityException e) {
            Timber.d("getDeviceId: %s", e.getMessage());
        }
        if (TextUtils.isEmpty(id)) {
            id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return id;
    }

    /**
     * Plain holder whose fields are filled by getLocalAppInfo.
     */
    public static class LocalAppInfo {
        public int versionCode;
        public String versionName;
        /** 设备号, 作为 device_union_id 上报 */
        public String imei;
    }
}
