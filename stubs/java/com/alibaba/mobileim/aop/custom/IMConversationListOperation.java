// Stand-in for the Alibaba IM SDK (com.alibaba.mobileim): base of the conversation list's operation advice.
// true from a method means the advice handled the tap and the list does nothing more.
package com.alibaba.mobileim.aop.custom;

import android.support.v4.app.Fragment;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.conversation.YWConversation;

public class IMConversationListOperation {

    public IMConversationListOperation(Pointcut pointcut) {
    }

    /** false: the list opens the conversation's chat page. */
    public boolean onItemClick(Fragment fragment, YWConversation conversation) {
        return false;
    }

    /** false: the list offers to delete the conversation. */
    public boolean onConversationItemLongClick(Fragment fragment, YWConversation conversation) {
        return false;
    }
}
