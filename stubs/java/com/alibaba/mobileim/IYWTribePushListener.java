// Stand-in for the Alibaba IM SDK (com.alibaba.mobileim): listener of incoming group (tribe) messages.
package com.alibaba.mobileim;

import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;

public interface IYWTribePushListener {
    void onPushMessage(YWTribe tribe, YWMessage message);
}
