/*
 * Receives the IM SDK's conversation-list change notification and only logs it; nothing is read or
 * updated.
 */
package com.cybenex.carlife.im.listener.impl;

import com.alibaba.mobileim.conversation.IYWConversationListener;
import com.cybenex.carlife.utils.Timber;

/**
 * 自定义接口：监听会话变化
 */
public class IMConversationListenerImpl implements IYWConversationListener {
    @Override
    public void onItemUpdated() {
        Timber.d("im_: addConversationListener.onItemUpdated...");
    }
}
