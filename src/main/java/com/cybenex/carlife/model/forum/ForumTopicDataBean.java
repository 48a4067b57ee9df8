/*
 * BaseObject holder for a single ForumItem post, stored and returned by reference through setData
 * and getData.
 */
package com.cybenex.carlife.model.forum;

import com.cybenex.carlife.model.BaseObject;

/**
 * Description: 服务器返回车友详情main数据，解析用
 */
public class ForumTopicDataBean extends BaseObject {
    private ForumItem data;

    public void setData(ForumItem data) {
        this.data = data;
    }

    public ForumItem getData() {
        return this.data;
    }

}
