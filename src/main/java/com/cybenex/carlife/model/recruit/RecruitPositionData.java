/*
 * Holds a page number and two independent RecruitItems lists, items and list; nothing here fills
 * one from the other, so readers must check which one was set.
 */
package com.cybenex.carlife.model.recruit;

import java.util.ArrayList;

public class RecruitPositionData {
    private int page;
    private ArrayList<RecruitItems> items;
    private ArrayList<RecruitItems> list;

    public void setPage(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }

    public void setItems(ArrayList<RecruitItems> items) {
        this.items = items;
    }

    public ArrayList<RecruitItems> getItems() {
        return items;
    }

    public ArrayList<RecruitItems> getList() {
        return list;
    }

    public void setList(ArrayList<RecruitItems> list) {
        this.list = list;
    }
}
