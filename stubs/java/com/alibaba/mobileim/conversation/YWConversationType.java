// Stand-in for the Alibaba IM SDK (com.alibaba.mobileim): the kinds of conversation.
package com.alibaba.mobileim.conversation;

public enum YWConversationType {
    P2P, Tribe, Custom
}
