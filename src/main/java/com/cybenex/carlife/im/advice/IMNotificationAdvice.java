package com.cybenex.carlife.im.advice;

import android.content.Intent;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMNotification;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.utility.IMSmilyCache;
import com.cybenex.carlife.R;
import com.cybenex.carlife.app.MyApplication;
import com.cybenex.carlife.im.helper.IMUtils;

/**
 * 系统push新消息Notification通知的自定义切面实现，提供IMkit自定义定制。
 */
public class IMNotificationAdvice extends IMNotification {

    /**
     * 是否静音
     */
    private static boolean mNeedQuiet = false;
    /**
     * 是否需要震动
     */
    private static boolean mNeedVibrator= true;
    /**
     * 是否需要声音
     */
    private static boolean mNeedSound= true;


    public IMNotificationAdvice(Pointcut pointcut) {
        super(pointcut);
    }


    /**
     * 开启 push 通知栏功能
     */
    public static void init() {
        // Notifications are enabled only if the kit already exists; calling this before the kit is
        // created does nothing.
        YWIMKit kit = IMUtils.getIMKit();
        if (null != kit) {
            kit.setEnableNotification(true);
        }
    }

    /**
     * 设置是否静音
     * @param needQuiet 是否静音
     */
    public void setNeedQuiet(boolean needQuiet) {
        // Writes the shared static field through this, so the value applies to all instances
        // rather than just this one.
        this.mNeedQuiet = needQuiet;
    }

    /**
     * 设置是否需要震动
     * @param needVibrator 是否需要震动
     */
    public void setNeedVibrator(boolean needVibrator) {
        this.mNeedVibrator = needVibrator;
    }

    /**
     * 设置是否需要声音
     * @param needSound 是否需要声音
     */
    public void setNeedSound(boolean needSound) {
        this.mNeedSound = needSound;
    }

    /**
     * 是否需要使用静音状态
     * @param conversation 会话
     * @param message 消息
     * @return boolean 当前设置的静音状态
     */
    @Override
    public boolean needQuiet(YWConversation conversation, YWMessage message) {
        // Returns the shared flag for every conversation and message; neither argument affects the
        // result.
        return this.mNeedQuiet;
    }

    /**
     * 是否需要消息震动
     * @param conversation 会话
     * @param message 消息
     * @return 当前设置的震动状态
     */
    @Override
    public boolean needVibrator(YWConversation conversation, YWMessage message) {
        // Defaults to true until changed; the value is the same for every conversation and
        // message.
        return this.mNeedVibrator;
    }

    /**
     * 是否需要声音
     * @param conversation 会话
     * @param message 消息
     * @return 当前设置的声音状态
     */
    @Override
    public boolean needSound(YWConversation conversation, YWMessage message) {
        // Defaults to true until changed; it is independent of the quiet flag, and this class does
        // not resolve the two against each other.
        return this.mNeedSound;
    }

    /**
     * 获取应用name
     * @return 返回的String作为大标题作用于Notification
     */
    @Override
    public String getAppName() {
        // Read on every notification, so the current app name resource is used as the title.
        return MyApplication.getApplication().getString(R.string.app_name);
    }


    /**
     * 获取小图标的resID。
     * @return 返回的int作为小icon作用于Notification
     */
    @Override
    public int getNotificationIconResID() {
        return R.drawable.ic_app_logo_x28;
    }

    /**
     * 状态栏提示文字，使用默认实现
     * @param conversation 会话
     * @param message 消息
     * @param totalUnReadCount 消息未读总数
     * @return 返回String作为状态栏提示
     */
    @Override
    public String getTicker(YWConversation conversation,
            YWMessage message, int totalUnReadCount) {
        return super.getTicker(conversation, message, totalUnReadCount);
    }

    /**
     * Push通知栏中显示的extra信息  tips，使用默认实现
     * @param conversation 会话
     * @param message 消息
     * @param totalUnReadCount 消息未读总数
     * @param smilyCache 表情缓存
     * @return 返回CharSequence作为Push通知栏中显示的extra信息  tips
     */
    @Override
    public CharSequence getNotificationTips(YWConversation conversation,
            YWMessage message, int totalUnReadCount, IMSmilyCache smilyCache) {
        return super.getNotificationTips(conversation, message, totalUnReadCount,
                smilyCache);
    }
    
    /**
     * 获取定制的Notification弹出的Intent，使用默认实现
     * @param intent IMkit默认实现跳转Intent。
     * @param conversation 会话
     * @param message 消息
     * @param totalUnReadCount 消息未读总数
     * @return 返回Intent
     */
    @Override
    public Intent getCustomNotificationIntent(Intent intent,
            YWConversation conversation, YWMessage message, int totalUnReadCount) {
        return super.getCustomNotificationIntent(intent, conversation, message, totalUnReadCount);
    }


    /**
     * 获取定制的消息通知的弹出页面的Intent，使用默认实现
     * @param conversation 会话
     * @param message 消息
     * @param totalUnReadCount 消息未读总数
     * @return 返回Intent
     */
    @Override
    public Intent getCustomNotificationIntent(YWConversation conversation, YWMessage message, int totalUnReadCount) {
        return super.getCustomNotificationIntent(conversation, message, totalUnReadCount);
    }

}
