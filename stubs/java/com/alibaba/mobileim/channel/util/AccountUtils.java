// Stand-in for the Alibaba IM SDK (com.alibaba.mobileim): account id helpers. A one-to-one conversation's id is
// the other side's long user id, which is the user id behind a fixed prefix.
package com.alibaba.mobileim.channel.util;

public class AccountUtils {

    private static final String LONG_ID_PREFIX = "ywim:";

    /** The user id inside a long user id; any other id comes back as it is. */
    public static String getShortUserID(String longUserId) {
        if (longUserId != null && longUserId.startsWith(LONG_ID_PREFIX)) {
            return longUserId.substring(LONG_ID_PREFIX.length());
        }
        return longUserId;
    }

    /** Stand-in plumbing: the long user id of a user id. */
    public static String getLongUserID(String userId) {
        return LONG_ID_PREFIX + userId;
    }
}
