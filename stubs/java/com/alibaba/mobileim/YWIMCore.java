// Stand-in for the Alibaba IM SDK (com.alibaba.mobileim): the IM core: sign-in, connection listeners, server
// time and the group (tribe) service. The in-memory channel never drops, so the connection listeners are kept
// but have nothing to hear.
package com.alibaba.mobileim;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.login.IYWConnectionListener;

import java.util.ArrayList;
import java.util.List;

public class YWIMCore {
    private final IYWLoginService loginService;
    private final List<IYWConnectionListener> connectionListeners = new ArrayList<>();
    private final TribeService tribeService = new TribeService();

    YWIMCore(YWIMKit kit) {
        loginService = new IYWLoginService(kit);
    }

    public IYWLoginService getLoginService() {
        return loginService;
    }

    public void addConnectionListener(IYWConnectionListener listener) {
        if (!connectionListeners.contains(listener)) connectionListeners.add(listener);
    }

    public void removeConnectionListener(IYWConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    /** The in-memory channel's server is this device. */
    public long getServerTime() {
        return System.currentTimeMillis();
    }

    public TribeService getTribeService() {
        return tribeService;
    }

    /** Groups: no group blocks its messages here, so unblocking always succeeds. */
    public static class TribeService {
        public void unblockTribe(YWTribe tribe, IWxCallback callback) {
            if (callback != null) callback.onSuccess();
        }
    }
}
