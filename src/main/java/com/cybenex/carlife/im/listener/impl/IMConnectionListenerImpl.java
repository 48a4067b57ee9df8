/*
 * Receives IM connection events from the IM SDK (disconnect with its error code and info,
 * reconnecting, reconnected) and only writes each to the debug log under the "im_:" prefix; it
 * keeps no state and does not react.
 */
package com.cybenex.carlife.im.listener.impl;

import com.alibaba.mobileim.login.IYWConnectionListener;
import com.cybenex.carlife.utils.Timber;

/**
 * 自定义接口：监听IM网络状态
 */
public class IMConnectionListenerImpl implements IYWConnectionListener {
    @Override
    public void onDisconnect(int errCode, String info) {
        Timber.d("im_: onDisconnect: IM掉线...  errCode=%s, info=%s", errCode, info);
    }

    @Override
    public void onReConnecting() {
        Timber.d("im_: onReConnecting: 正在重连...");
    }

    @Override
    public void onReConnected() {
        Timber.d("im_: onReConnected: 重连成功");
    }
}
