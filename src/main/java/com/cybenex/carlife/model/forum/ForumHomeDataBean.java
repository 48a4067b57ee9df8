/*
 * BaseObject holder for one ForumHomeData; callers reach its paper and ForumItem list through
 * getData once setData has run.
 */
package com.cybenex.carlife.model.forum;

import com.cybenex.carlife.model.BaseObject;

/**
 * Description: 服务器返回车友最新主题页面数据，数据解析用
 */
public class ForumHomeDataBean extends BaseObject {

    private ForumHomeData data;

    public void setData(ForumHomeData data) {
        this.data = data;
    }

    public ForumHomeData getData() {
        return this.data;
    }
}
