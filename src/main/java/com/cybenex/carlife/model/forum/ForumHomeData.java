/*
 * Same layout as ForumDetailsData, but its list holds ForumItem entries: one ForumPaper and one
 * list, both null until their setters run.
 */
package com.cybenex.carlife.model.forum;

import java.util.ArrayList;

/**
 * Description: 论坛首页推荐、全部页面数据解析用
 */
public class ForumHomeData {

    private ForumPaper paper;

    private ArrayList<ForumItem> list;

    public void setPaper(ForumPaper paper) {
        this.paper = paper;
    }

    public ForumPaper getPaper() {
        return this.paper;
    }

    /**
     * Keeps the caller's list reference, so adding to that list afterwards also grows what getList
     * returns.
     */
    public void setList(ArrayList<ForumItem> list) {
        this.list = list;
    }

    public ArrayList<ForumItem> getList() {
        return this.list;
    }
}
