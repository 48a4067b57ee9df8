// Stand-in for the Alibaba IM SDK (com.alibaba.mobileim): the callback of its asynchronous calls.
package com.alibaba.mobileim.channel.event;

public interface IWxCallback {
    void onSuccess(Object... result);

    void onProgress(int progress);

    void onError(int code, String info);
}
