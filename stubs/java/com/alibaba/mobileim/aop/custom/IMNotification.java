// Stand-in for the Alibaba IM SDK (com.alibaba.mobileim): base of the notification advice, which shapes the
// notification an incoming message posts. The defaults: sound and vibration, the app's label and icon, the
// sender and text as ticker and text, and a tap opens the chat with the sender.
package com.alibaba.mobileim.aop.custom;

import android.app.Application;
import android.content.Intent;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.utility.IMSmilyCache;

public class IMNotification {

    public IMNotification(Pointcut pointcut) {
    }

    public boolean needQuiet(YWConversation conversation, YWMessage message) {
        return false;
    }

    public boolean needVibrator(YWConversation conversation, YWMessage message) {
        return true;
    }

    public boolean needSound(YWConversation conversation, YWMessage message) {
        return true;
    }

    public String getAppName() {
        Application app = YWAPI.getApplication();
        return app.getApplicationInfo().loadLabel(app.getPackageManager()).toString();
    }

    public int getNotificationIconResID() {
        int icon = YWAPI.getApplication().getApplicationInfo().icon;
        return icon != 0 ? icon : android.R.drawable.stat_notify_chat;
    }

    public String getTicker(YWConversation conversation, YWMessage message, int totalUnReadCount) {
        return message.getAuthorUserName() + "：" + message.getSummary();
    }

    public CharSequence getNotificationTips(YWConversation conversation, YWMessage message, int totalUnReadCount, IMSmilyCache smilyCache) {
        return message.getSummary();
    }

    /** intent opens the chat with the sender; the advice may return another. */
    public Intent getCustomNotificationIntent(Intent intent, YWConversation conversation, YWMessage message, int totalUnReadCount) {
        return intent;
    }

    /** null: no page of the app's own; the chat with the sender opens. */
    public Intent getCustomNotificationIntent(YWConversation conversation, YWMessage message, int totalUnReadCount) {
        return null;
    }
}
