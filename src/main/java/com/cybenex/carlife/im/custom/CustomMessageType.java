/*
 * Holds the string constants that custom IM messages put under the "messageType" key of their JSON
 * content, so senders and receivers agree on which kind each message is.
 */
package com.cybenex.carlife.im.custom;

public class CustomMessageType {

    /**
     * 表示用户自定义消息中的用户名片请求
     */
    public static final String CARD = "CallingCard";

    /**
     * 表示用户自定义消息中的用户自定义位置消息
     */
    public static final String P2P_CUS_POSITION = "TYPE_POSITION_INFO";

    /**
     * 表示用户自定义消息中的阅后即焚消息
     */
    public static final String PRIVATE_IMAGE = "PrivateImage";
    /**
     * 表示用户自定义消息中的阅后即焚消息回执消息
     */
    public static final String PRIVATE_IMAGE_READ_STATUS = "PrivateImageRecvRead";

    /**
     * 群战消息的打招呼类型
     */
    public static final String GREETING = "Greeting";
}
