// Stand-in for the old WeChat SDK (com.tencent.mm.sdk): opening an official account's profile in WeChat.
package com.tencent.mm.sdk.modelbiz;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class JumpToBizProfile {

    /**
     * This Req has no checkArgs or getType, which the WeChat SDK's Req has.
     */
    public static class Req extends BaseReq {
        public String toUserName;
        public String extMsg;
        public int profileType;
    }
}
