// Stand-in for the Alibaba IM SDK (com.alibaba.mobileim): told of friend requests and friend-list changes.
package com.alibaba.mobileim.contact;

public interface IYWContactOperateNotifyListener {
    void onVerifyAddRequest(IYWContact contact, String sayHello);

    void onAcceptVerifyRequest(IYWContact contact);

    void onDenyVerifyRequest(IYWContact contact);

    void onSyncAddOKNotify(IYWContact contact);

    void onDeleteOKNotify(IYWContact contact);

    void onNotifyAddOK(IYWContact contact);
}
