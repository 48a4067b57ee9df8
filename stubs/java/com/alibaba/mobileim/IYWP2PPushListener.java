// Stand-in for the Alibaba IM SDK (com.alibaba.mobileim): listener of incoming one-to-one messages.
package com.alibaba.mobileim;

import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.YWMessage;

public interface IYWP2PPushListener {
    void onPushMessage(IYWContact contact, YWMessage message);
}
