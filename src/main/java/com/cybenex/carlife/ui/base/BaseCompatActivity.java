/*
 * Base activity that hooks each screen into shared app services. On create it registers itself as
 * a network-state observer, adds itself to ActivitysManager and reports app start to PushAgent; on
 * destroy it undoes the observer registration and the ActivitysManager entry. Resume and pause are
 * forwarded to MobclickAgent analytics. JSON can be cached on disk by URL through one
 * DiskLruCacheManager per activity, which is opened on each read or write and closed on destroy.
 */
package com.cybenex.carlife.ui.base;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.cybenex.carlife.R;
import com.cybenex.carlife.app.ActivitysManager;
import com.cybenex.carlife.disklru.DiskLruCacheManager;
import com.cybenex.carlife.disklru.FileUtils;
import com.cybenex.carlife.receiver.NetWorkStateReceiver;
import com.cybenex.carlife.utils.MyToast;
import com.cybenex.carlife.utils.SystemBarTintManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

/**
 * Activity 基类实现网络状态的广播监听,
 * 提供 DiskLruCache 磁盘写入与读取
 */
public class BaseCompatActivity extends AppCompatActivity implements
        NetWorkStateReceiver.NetChangeObserver {
    /**
     * One cache manager per activity. onDestroy closes it and sets it to null, and only
     * getLastWriteDate creates a new one.
     */
    public DiskLruCacheManager mDiskLruCacheManager = new DiskLruCacheManager();
    public Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 注册网络改变监听器
        NetWorkStateReceiver.registerNetStateObserver(this);
        ActivitysManager.getAppManager().addActivity(this);
        PushAgent.getInstance(this).onAppStart();
    }

    public void initStatusBar() {
        Window window = getWindow();
        int currentSDK = Build.VERSION.SDK_INT;
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        // Only on API 19 exactly is the status bar made translucent and tinted; on every other
        // level the method changes nothing.
        if (currentSDK == Build.VERSION_CODES.KITKAT) {
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            tintManager.setStatusBarTintEnabled(true);
            // The resource id is resolved to a color before it is passed.
            tintManager.setStatusBarTintColor(getResources().getColor(R.color.primary_dark));// 设置状态栏颜色
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // 取消网络改变监听器的注册
        NetWorkStateReceiver.unRegisterNetStateObserver(this);
        super.onDestroy();
        // Nulling the field after close marks the cache as released, which getLastWriteDate checks
        // before use.
        if (mDiskLruCacheManager != null) {
            mDiskLruCacheManager.close();
            mDiskLruCacheManager = null;
        }
        // 移除Activity引用
        ActivitysManager.getAppManager().removeActivity(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * DiskLruCache get()
     */
    public String getJsonStringFromDisk(String url) {
        // The manager is opened before each read and each write, so callers need no separate setup
        // step.
        mDiskLruCacheManager.open(this);
        return mDiskLruCacheManager.read(url);
    }

    /**
     * DiskLruCache put()
     */
    public boolean writeJsonToDisk(String url, String json) {
        mDiskLruCacheManager.open(this);
        return mDiskLruCacheManager.write(url, json);
    }

    /**
     * 获得写入缓存区中对应key文件的最后修改时间
     */
    public long getLastWriteDate(String url) {
        if (mDiskLruCacheManager == null) {
            mDiskLruCacheManager = new DiskLruCacheManager();
        }
        // Only the file path is needed to read the modification time, so no open is done here.
        String filePath = mDiskLruCacheManager.getJsonFilePath(this, url);
        return FileUtils.getLastMofifyDate(filePath);
    }

    @Override
    public void onConnect(NetWorkStateReceiver.NetType type) {
        switch (type) {
            case TYPE_WIFI:
                MyToast.showToast("WIFI 已连接");
                break;
            // Every type other than TYPE_WIFI is reported as a mobile connection.
            default:
                MyToast.showToast("移动网络 已连接");
                break;
        }
    }

    @Override
    public void onDisConnect() {
        MyToast.showToast("网络断开");
    }
}
