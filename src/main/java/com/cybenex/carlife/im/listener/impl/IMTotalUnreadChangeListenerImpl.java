/*
 * Turns the IM SDK's unread-change notification into an app broadcast that carries the current
 * total unread count as an int extra.
 */
package com.cybenex.carlife.im.listener.impl;

import android.content.Intent;

import com.alibaba.mobileim.conversation.IYWConversationUnreadChangeListener;
import com.cybenex.carlife.app.MyApplication;
import com.cybenex.carlife.im.helper.IMUtils;
import com.cybenex.carlife.service.MyPushIntentService;
import com.cybenex.carlife.utils.Timber;

/**
 * 自定义接口：监听会话未读消息数目发生变化
 */
public class IMTotalUnreadChangeListenerImpl
        implements IYWConversationUnreadChangeListener {
    /**
     * Receivers register for this action and read the count with UN_READ_MESSAGE_TOTAL_KEY.
     */
    public static final String UN_READ_MESSAGE_TOTAL_CHANGE_ACTION =
            "un_read_message_total_change_action";
    public static final String UN_READ_MESSAGE_TOTAL_KEY = "un_read_message_total_key";

    @Override
    public void onUnreadChange() {
        // The total is read fresh from the conversation service on every change rather than
        // tracked here. The broadcast therefore carries the count across all conversations, never
        // a delta.
        int totalP2PUnreadCount = IMUtils.getIMKit().getConversationService().getAllUnreadCount();
        Timber.d("im_: onUnreadChange: totalP2PUnreadCount = %s", totalP2PUnreadCount);

        Intent intent = new Intent(UN_READ_MESSAGE_TOTAL_CHANGE_ACTION);
        intent.putExtra(UN_READ_MESSAGE_TOTAL_KEY, totalP2PUnreadCount);
        // Sent with MyPushIntentService.MESSAGE_PERMISSION, so only receivers holding that
        // permission get it.
        MyApplication.getApplication().getApplicationContext().sendBroadcast(intent, MyPushIntentService.MESSAGE_PERMISSION);
    }
}
