// Stand-in for the Alibaba IM SDK (com.alibaba.mobileim): one conversation of a signed-in account, with the
// messages sent and received in it, its unread count and whether it is pinned to the top.
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.channel.event.IWxCallback;

import java.util.ArrayList;
import java.util.List;

public class YWConversation {
    final String account;
    final String conversationId;
    final YWConversationType type;
    final YWConversationBody body;
    final List<YWMessage> messages = new ArrayList<>();
    int unreadCount;
    long topTime;
    long latestTime;
    String latestContent = "";

    YWConversation(String account, String conversationId, YWConversationType type, YWConversationBody body) {
        this.account = account;
        this.conversationId = conversationId;
        this.type = type;
        this.body = body;
    }

    void add(YWMessage message) {
        if (message.transparentFlag != 1 || message.needSave) {
            messages.add(message);
        }
        latestTime = message.time;
        latestContent = message.getSummary();
    }

    public YWConversationType getConversationType() {
        return type;
    }

    public String getConversationId() {
        return conversationId;
    }

    public boolean isTop() {
        return topTime > 0;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public YWConversationBody getConversationBody() {
        return body;
    }

    public long getLatestTimeInMillisecond() {
        return latestTime;
    }

    public String getLatestContent() {
        return latestContent;
    }

    public MessageSender getMessageSender() {
        return new MessageSender();
    }

    /** Stand-in plumbing: the messages kept in this conversation, oldest first. */
    public List<YWMessage> getMessages() {
        return new ArrayList<>(messages);
    }

    /** Sends through the kit signed in to this conversation's account; it fails when none is. */
    public class MessageSender {
        /**
         * timeoutSeconds is ignored in this stub, unlike the SDK, where it sets the send timeout
         * in seconds.
         */
        public void sendMessage(YWMessage message, long timeoutSeconds, IWxCallback callback) {
            IYWConversationService.send(YWConversation.this, message, callback);
        }
    }
}
