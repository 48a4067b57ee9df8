// Stand-in for the Alibaba IM SDK (com.alibaba.mobileim): base of the chat page's operation advice. The stand-in's
// chat page asks it when a message is tapped.
package com.alibaba.mobileim.aop.custom;

import android.support.v4.app.Fragment;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.conversation.YWMessage;

public class IMChattingPageOperateion {

    public IMChattingPageOperateion(Pointcut pointcut) {
    }

    /** A message was tapped: true when the advice handled it, false to leave it to the chat page (which does nothing). */
    public boolean onMessageClick(Fragment fragment, YWMessage message) {
        return false;
    }
}
