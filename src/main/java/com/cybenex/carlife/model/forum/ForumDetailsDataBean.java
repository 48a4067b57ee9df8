/*
 * BaseObject holder whose data field carries one ForumDetailsData, which holds a paper and a list
 * of Subs replies.
 */
package com.cybenex.carlife.model.forum;

import com.cybenex.carlife.model.BaseObject;

/**
 * Description: 论坛主题详情，服务器返回数据解析用
 */
public class ForumDetailsDataBean extends BaseObject {

    private ForumDetailsData data;

    public void setData(ForumDetailsData data) {
        this.data = data;
    }

    public ForumDetailsData getData() {
        return this.data;
    }
}
