/*
 * Wraps one system message, holding its message_id and is_read flag as ints around the PushMsgData
 * payload.
 */
package com.cybenex.carlife.model.message;

/**
 * One entry of MessageMain: the message and its read state.
 */
public class PushMsg {
    private int message_id;
    private int is_read;
    private PushMsgData data;

    public int getMessage_id() {
        return message_id;
    }

    public int getIs_read() {
        return is_read;
    }

    public PushMsgData getData() {
        return data;
    }
}
