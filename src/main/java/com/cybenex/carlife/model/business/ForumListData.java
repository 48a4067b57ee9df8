/*
 * Holds a list of ForumList entries; the setter keeps the caller's list itself, not a copy.
 */
package com.cybenex.carlife.model.business;

import java.util.ArrayList;

public class ForumListData {
    private ArrayList<ForumList> list;

    public ArrayList<ForumList> getList() {
        return list;
    }

    public void setList(ArrayList<ForumList> list) {
        this.list = list;
    }
}
