// Stand-in for the Alibaba IM SDK (com.alibaba.mobileim): the chat page's service, handed to the chatting UI
// advice (onInitFinished) once the page is set up.
package com.alibaba.mobileim.aop.custom;

public class IMChattingBizService {
}
