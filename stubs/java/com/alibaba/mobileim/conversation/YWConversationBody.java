// Stand-in for the Alibaba IM SDK (com.alibaba.mobileim): what a conversation is with (see the two subclasses).
package com.alibaba.mobileim.conversation;

public abstract class YWConversationBody {
}
