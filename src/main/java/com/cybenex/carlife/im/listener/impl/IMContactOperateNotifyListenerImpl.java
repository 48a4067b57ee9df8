/*
 * Receives friend-relationship events from the IM SDK and writes one debug line per event naming
 * the other user's id. The events are: requests to add you, acceptance or denial of your request,
 * adds made by the server or another device, being deleted and being added. No state is kept and
 * no event is answered. Every method calls contact.getUserId(), so a null contact would throw
 * NullPointerException.
 */
package com.cybenex.carlife.im.listener.impl;

import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactOperateNotifyListener;
import com.cybenex.carlife.utils.Timber;

/**
 * 自定义接口：监听对方关系变更
 */
public class IMContactOperateNotifyListenerImpl
        implements IYWContactOperateNotifyListener {
    /**
     * 别人请求添加你为好友
     *
     * @param contact     发起添加好友的联系人
     * @param sayHelloMsg 好友留言
     */
    @Override
    public void onVerifyAddRequest(IYWContact contact,
                                   String sayHelloMsg) {
        // sayHelloMsg is not logged; only the requester's id reaches the log.
        Timber.d("im_: onVerifyAddRequest: %s 用户请求加你为好友", contact.getUserId());
    }

    /**
     * 别人接受了你的好友请求
     */
    @Override
    public void onAcceptVerifyRequest(IYWContact contact) {
        Timber.d("im_: onVerifyAddRequest: %s 用户接受了你的好友请求", contact.getUserId());
    }

    /**
     * 别人拒绝了你的好友请求
     */
    @Override
    public void onDenyVerifyRequest(IYWContact contact) {
        Timber.d("im_: onVerifyAddRequest: %s 用户拒绝了你的好友请求", contact.getUserId());
    }

    /**
     * 云旺服务端（或其它终端）对 contact 进行了好友添加操作
     */
    @Override
    public void onSyncAddOKNotify(IYWContact contact) {
        // Covers adds made outside this device, so the same friend change can arrive here instead
        // of through the request and accept callbacks.
        Timber.d("im_: onVerifyAddRequest: 云旺服务端（或其它终端）对 %s 进行了好友添加操作", contact.getUserId());
    }

    /**
     * 对方在好友名单中删除了你
     */
    @Override
    public void onDeleteOKNotify(IYWContact contact) {
        Timber.d("im_: onVerifyAddRequest: %s 用户从好友名单删除了您", contact.getUserId());
    }

    /**
     * 对方添加你为好友了
     */
    @Override
    public void onNotifyAddOK(IYWContact contact) {
        Timber.d("im_: onVerifyAddRequest: %s 用户添加您为好友了", contact.getUserId());
    }
}
