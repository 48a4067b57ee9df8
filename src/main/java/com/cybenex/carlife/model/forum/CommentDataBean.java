/*
 * Wraps a single Subs reply on a BaseObject subclass; getData returns null until setData has
 * stored one.
 */
package com.cybenex.carlife.model.forum;

import com.cybenex.carlife.model.BaseObject;

/**
 * Description: 车友论坛回复返回数据解析用
 */
public class CommentDataBean extends BaseObject {
    private Subs data;

    public void setData(Subs data) {
        this.data = data;
    }

    public Subs getData() {
        return data;
    }
}
