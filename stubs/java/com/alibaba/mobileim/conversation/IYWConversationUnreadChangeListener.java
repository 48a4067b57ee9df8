// Stand-in for the Alibaba IM SDK (com.alibaba.mobileim): told when the total unread count changes.
package com.alibaba.mobileim.conversation;

public interface IYWConversationUnreadChangeListener {
    void onUnreadChange();
}
