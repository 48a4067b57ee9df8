// Stand-in for the Alibaba IM SDK (com.alibaba.mobileim): told when a contact's cached profile changes.
package com.alibaba.mobileim.contact;

public interface IYWContactCacheUpdateListener {
    void onFriendCacheUpdate(String userId, String appKey);
}
