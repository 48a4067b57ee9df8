// Stand-in for the Alibaba IM SDK (com.alibaba.mobileim): told when the conversation list changes.
package com.alibaba.mobileim.conversation;

public interface IYWConversationListener {
    void onItemUpdated();
}
