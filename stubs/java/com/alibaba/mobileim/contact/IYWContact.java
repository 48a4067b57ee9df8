// Stand-in for the Alibaba IM SDK (com.alibaba.mobileim): a contact as the IM pages show it.
package com.alibaba.mobileim.contact;

public interface IYWContact {
    String getAvatarPath();

    String getShowName();

    String getUserId();

    String getAppKey();
}
