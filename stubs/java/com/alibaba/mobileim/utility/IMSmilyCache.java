// Stand-in for the Alibaba IM SDK (com.alibaba.mobileim): the smiley cache handed to the notification advice.
// The stand-in has no smiley set, so it holds nothing.
package com.alibaba.mobileim.utility;

public class IMSmilyCache {
    private static final IMSmilyCache INSTANCE = new IMSmilyCache();

    private IMSmilyCache() {
    }

    public static IMSmilyCache getInstance() {
        return INSTANCE;
    }
}
