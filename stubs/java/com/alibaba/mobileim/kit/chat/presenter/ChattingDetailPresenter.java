// Stand-in for the Alibaba IM SDK (com.alibaba.mobileim): the chat page's presenter, handed to the chatting UI
// advice's onStart.
package com.alibaba.mobileim.kit.chat.presenter;

public class ChattingDetailPresenter {
}
