/*
 * Receives messages pushed by the IM SDK for one-to-one chats and for group (tribe) chats. The SDK
 * picks one of the two onPushMessage overloads by the type of the first argument. Both write the
 * message's author fields and content to the debug log. Only the group overload changes the
 * message, setting its read status before logging.
 */
package com.cybenex.carlife.im.listener.impl;

import com.alibaba.mobileim.IYWP2PPushListener;
import com.alibaba.mobileim.IYWTribePushListener;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.cybenex.carlife.utils.Timber;

/**
 * [单聊和群消息推送监听]
 */
public class IMP2PAndTribePushListenerImpl
        implements IYWP2PPushListener, IYWTribePushListener {
    /**
     * 单聊消息推送
     */
    @Override
    public void onPushMessage(IYWContact contact, YWMessage ywMessage) {
        Timber.d("im_: onPushMessage: 收到单聊消息");
        // Content is logged as it is, so message text appears in the debug log.
        Timber.d("im_: onPushMessage: getAuthorId = %s, getAuthorUserId = %s, getAuthorUserName = %s, getContent = %s",
                ywMessage.getAuthorId(), ywMessage.getAuthorUserId(),
                ywMessage.getAuthorUserName(), ywMessage.getContent());
        // Dereferences contact, so a null contact throws NullPointerException after the message
        // lines are written.
        Timber.d("im_: onPushMessage: userId = %s, showName = %s",
                contact.getUserId(), contact.getShowName());
    }

    /**
     * 群消息推送
     */
    @Override
    public void onPushMessage(YWTribe tribe, YWMessage ywMessage) {
        Timber.d("im_: onPushMessage: 收到群聊消息");
        // 标记为已读
        ywMessage.setMsgReadStatus(1);

        Timber.d("im_: onPushMessage: getAuthorId = %s, getAuthorUserId = %s, getAuthorUserName = %s, getContent = %s",
                ywMessage.getAuthorId(), ywMessage.getAuthorUserId(),
                ywMessage.getAuthorUserName(), ywMessage.getContent());
        // In this overload the userId and showName labels carry the tribe id and tribe name.
        Timber.d("im_: onPushMessage: userId = %s, showName = %s",
                tribe.getTribeId(), tribe.getTribeName());
    }
}
