/*
 * Wraps the system notification service in static methods that cancel notifications by one id, by
 * a list of ids, or all at once. init must run first to fetch the service from a Context. Until
 * then each cancel method finds the shared field null and does nothing.
 */
package com.brarofen.downloader.notification;

import android.app.NotificationManager;
import android.content.Context;

import java.util.List;

/**
 * 通知助手类
 */
public class NotificationHelper {

    private static String TAG = NotificationHelper.class.getSimpleName();
    private static NotificationManager notificationManager = null;

    public static final void init(Context context) {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * 清除通知栏的所有通知
     */
    public static void clear() {
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
    }

    /**
     * 通过 ID 清除单独的通知栏通知
     *
     * @param id 通知栏通知的 ID
     */
    public static void remove(int id) {
        if (notificationManager != null) {
            notificationManager.cancel(id);
        }
    }

    /**
     * 通过 ID 清除多个通知栏通知
     *
     * @param idList 通知栏通知的 ID 列表
     */
    public static void remove(List<Integer> idList) {
        if (notificationManager != null) {
            // Ids are cancelled one by one in list order, each as a separate call to the service.
            for (int id : idList) {
                notificationManager.cancel(id);
            }
        }
    }

}
