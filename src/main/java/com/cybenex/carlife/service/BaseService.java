/*
 * Base for the app's services: on creation it logs the concrete class, keeps the service itself as
 * a Context and casts the application to MyApplication for subclasses to use. Start requests
 * return redelivery mode, and binding is refused.
 */
package com.cybenex.carlife.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.cybenex.carlife.app.MyApplication;
import com.cybenex.carlife.utils.Timber;

public abstract class BaseService extends Service {

    protected Context context;
    protected MyApplication baseApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        Timber.d("<----------创建service：" + getClass() + "---------->");
        context = this;
        // The cast assumes the application class is MyApplication; any other class makes onCreate
        // throw ClassCastException.
        baseApplication = (MyApplication) getApplication();
    }

    @SuppressLint("NewApi")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        super.onStartCommand(intent, flags, startId);
        //保证Service异常被Kill时仍能重新启动
        return START_REDELIVER_INTENT;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
