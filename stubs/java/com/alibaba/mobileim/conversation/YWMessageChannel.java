// Stand-in for the Alibaba IM SDK (com.alibaba.mobileim): builds the messages a conversation's sender sends.
package com.alibaba.mobileim.conversation;

public class YWMessageChannel {

    public static YWMessage createCustomMessage(YWCustomMessageBody body) {
        return new YWMessage(YWMessage.SUB_TYPE_CUSTOM, body.content, body.summary, body.transparentFlag);
    }

    public static YWMessage createTribeCustomMessage(YWCustomMessageBody body) {
        return new YWMessage(YWMessage.SUB_TYPE_TRIBE_CUSTOM, body.content, body.summary, body.transparentFlag);
    }

    /** The address is the message's text; the coordinates are not kept by the in-memory channel. */
    public static YWMessage createGeoMessage(double latitude, double longitude, String address) {
        return new YWMessage(YWMessage.SUB_TYPE_GEO, address, null, 0);
    }

    /** Stand-in plumbing: the text message the chat page's reply bar sends. */
    public static YWMessage createTextMessage(String text) {
        return new YWMessage(YWMessage.SUB_TYPE_TEXT, text, null, 0);
    }
}
