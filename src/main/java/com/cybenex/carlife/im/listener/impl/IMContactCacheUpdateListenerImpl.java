/*
 * Reacts to friend-cache updates from the IM SDK by writing one debug line; the userId and appKey
 * it is given are not used.
 */
package com.cybenex.carlife.im.listener.impl;

import com.alibaba.mobileim.contact.IYWContactCacheUpdateListener;
import com.cybenex.carlife.utils.Timber;

/**
 * 自定义接口：监听好友缓存更新
 */
public class IMContactCacheUpdateListenerImpl implements IYWContactCacheUpdateListener {
    @Override
    public void onFriendCacheUpdate(String userId, String appKey) {
        Timber.d("im_: 好友缓存发生变化");
    }
}
