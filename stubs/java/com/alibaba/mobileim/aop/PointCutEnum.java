// Stand-in for the Alibaba IM SDK (com.alibaba.mobileim): the places an app's advice can be bound to.
package com.alibaba.mobileim.aop;

public enum PointCutEnum {
    NOTIFICATION_POINTCUT,
    CHATTING_FRAGMENT_UI_POINTCUT,
    CHATTING_FRAGMENT_OPERATION_POINTCUT,
    CONVERSATION_FRAGMENT_UI_POINTCUT,
    CONVERSATION_FRAGMENT_OPERATION_POINTCUT
}
