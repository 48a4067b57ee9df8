// Stand-in for the Alibaba IM SDK (com.alibaba.mobileim): base of the chat page's operation advice. The stand-in's
// chat page offers no operation for it to change.
package com.alibaba.mobileim.aop.custom;

import com.alibaba.mobileim.aop.Pointcut;

public class IMChattingPageOperateion {

    public IMChattingPageOperateion(Pointcut pointcut) {
    }
}
