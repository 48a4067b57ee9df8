// Stand-in for the Alibaba IM SDK (com.alibaba.mobileim): a user's profile as IYWContactService.fetchUserProfile
// hands it over.
package com.alibaba.mobileim.channel.cloud.contact;

public class YWProfileInfo {
    public String userId;
    public String nick;
    public String icon;
}
