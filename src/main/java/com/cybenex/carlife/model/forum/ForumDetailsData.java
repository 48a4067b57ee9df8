/*
 * Pairs a ForumPaper with a list of Subs replies; it neither extends BaseObject nor implements
 * Serializable, and ForumDetailsDataBean carries it in its data field.
 */
package com.cybenex.carlife.model.forum;

import java.util.ArrayList;

/**
 * Description: 论坛回复列表实体类，服务器返回数据解析用
 */
public class ForumDetailsData {

    private ForumPaper paper;

    private ArrayList<Subs> list;

    public void setPaper(ForumPaper paper) {
        this.paper = paper;
    }

    public ForumPaper getPaper() {
        return this.paper;
    }
    /**
     * Stores the given list itself, so no copy is made.
     */
    public void setList(ArrayList<Subs> data) {
        this.list = data;
    }

    public ArrayList<Subs> getList() {
        return this.list;
    }
}
