/*
 * Observers live in one static list shared by every instance. The first call to
 * registerNetStateObserver, or a call after the application object changes, registers a new
 * receiver for CONNECTIVITY_ACTION on the application. Each later broadcast reads the active
 * network once and calls either onConnect or onDisConnect on every observer. Unregistering only
 * removes the observer from the list, and this class never unregisters the receiver itself.
 */
package com.cybenex.carlife.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cybenex.carlife.app.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络状态广播接收者: 第一个观察者注册时向 Application 注册 CONNECTIVITY_ACTION,
 * 网络变化时通知所有观察者
 */
public class NetWorkStateReceiver extends BroadcastReceiver {

    public enum NetType {
        TYPE_WIFI, TYPE_MOBILE
    }

    public interface NetChangeObserver {
        void onConnect(NetType type);

        void onDisConnect();
    }

    /**
     * Shared by the static register and unregister methods and by onReceive.
     */
    private static final List<NetChangeObserver> mObservers = new ArrayList<>();
    private static Context mRegisteredOn;

    public static void registerNetStateObserver(NetChangeObserver observer) {
        Context app = MyApplication.getApplication();
        // Compared by identity. mRegisteredOn starts null, so the first call always registers, and
        // later calls with the same application register nothing more.
        if (mRegisteredOn != app) {
            mRegisteredOn = app;
            app.registerReceiver(new NetWorkStateReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        // Duplicates are skipped through equals, so an observer is notified once per change
        // however often it registers.
        if (!mObservers.contains(observer)) {
            mObservers.add(observer);
        }
    }

    public static void unRegisterNetStateObserver(NetChangeObserver observer) {
        mObservers.remove(observer);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // 注册时收到的粘性广播不是网络变化
        if (isInitialStickyBroadcast() || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        // A non-sticky CONNECTIVITY_ACTION broadcast reaches this point; it is checked once here
        // and the same result goes to every observer.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Iterates over a copy, so an observer can register or unregister from inside its callback
        // without a ConcurrentModificationException.
        for (NetChangeObserver observer : new ArrayList<>(mObservers)) {
            if (info != null && info.isConnected()) {
                // Any connected type other than Wi-Fi, such as Ethernet, is reported as
                // TYPE_MOBILE. A null active network counts as disconnected.
                observer.onConnect(info.getType() == ConnectivityManager.TYPE_WIFI ? NetType.TYPE_WIFI : NetType.TYPE_MOBILE);
            } else {
                observer.onDisConnect();
            }
        }
    }
}
