// Stand-in for the Alibaba IM SDK (com.alibaba.mobileim): listener of the IM connection state.
package com.alibaba.mobileim.login;

public interface IYWConnectionListener {
    void onDisconnect(int errCode, String info);

    void onReConnecting();

    void onReConnected();
}
