/*
 * Wraps chat keyword data in a BaseObject response. The data field carries the keyword list, while
 * self sits beside it at the top level rather than inside data.
 */
package com.cybenex.carlife.model.recruit;

import com.cybenex.carlife.model.BaseObject;

/**
 * @Description 即时聊天的关键词
 */
public class ChatWordDataBean extends BaseObject {
    private ChatWordData data;
    private IdAndNameData self;

    public ChatWordData getData() {
        return data;
    }

    public void setData(ChatWordData data) {
        this.data = data;
    }

    public IdAndNameData getSelf() {
        return self;
    }

    public void setSelf(IdAndNameData self) {
        this.self = self;
    }
}
