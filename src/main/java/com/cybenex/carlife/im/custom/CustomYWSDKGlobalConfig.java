/*
 * Supplies the IM SDK's global switches by subclassing its config class and overriding each switch
 * to return a fixed value: every boolean feature here is on, and the profile refresh gap is one
 * day. getInstance creates the single instance lazily with double-checked locking and a null
 * pointcut. Callers can reach it only through getInstance, because the constructor is private.
 */
package com.cybenex.carlife.im.custom;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.YWSDKGlobalConfig;

/**
 * 自定义的SDK全局配置，覆写需要开启的开关
 */
public class CustomYWSDKGlobalConfig extends YWSDKGlobalConfig {

    /**
     * Volatile so that a thread which sees it non-null also sees a fully built object; the double
     * check in getInstance depends on this.
     */
    public static volatile CustomYWSDKGlobalConfig mInstance = null;

    public static CustomYWSDKGlobalConfig getInstance() {
        if (mInstance == null) {
            synchronized (CustomYWSDKGlobalConfig.class) {
                if (mInstance == null) {
                    mInstance = new CustomYWSDKGlobalConfig(null);
                }
            }
        }

        return mInstance;
    }

    private CustomYWSDKGlobalConfig(Pointcut pointcut) {
        super(pointcut);
    }

    /**
     * 群组@相关特性
     * @return
     */
    public boolean enableTheTribeAtRelatedCharacteristic() {
        return true;
    }

    /**
     * 是否开启自动登录
     * @return
     */
    public boolean enableAutoLogin() {
        return true;
    }

    /**
     * 是否需要拉取黑名单
     * @return
     */
    public boolean enableBlackList() {
        return true;
    }

    /**
     * 是否需要压缩联系人头像
     * @return
     */
    public boolean enableCompressContactHead() {
        return true;
    }

    /**
     * 是否支持输入状态显示
     * @return
     */
    public boolean enableInputStatus() {
        return true;
    }

    /**
     * 是否支持已读状态显示
     * @return
     */
    public boolean enableMsgReadStatus() {
        return true;
    }

    /**
     * [用于存草稿] 返回false:所有会话都不存草稿；返回true:所有会话都存草稿
     * @return      true或false
     */
    public boolean enableConversationDraft() {
        return true;
    }

    /**
     * 表示重复登录SDK时，隔多久重新拉取一次profile信息。
     * @return long，单位为秒
     */
    public long getReadyProfileReUpdateTimeGap() {
        return 1 * 24 * 3600;  //86400
    }
}
