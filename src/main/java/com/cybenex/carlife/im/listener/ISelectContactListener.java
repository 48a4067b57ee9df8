/*
 * Callback that receives the contacts picked on a selection screen together with the conversation
 * they were picked for.
 */
package com.cybenex.carlife.im.listener;

import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.YWConversation;

import java.util.List;

public interface ISelectContactListener {
    void onSelectCompleted(List<IYWContact> contactList, YWConversation conversation);
}
