/*
 * Holds RecruitItems directly as a list in data, unlike FavoriteDataBean, whose items sit one
 * level deeper under data.list.
 */
package com.cybenex.carlife.model.recruit;

import com.cybenex.carlife.model.BaseObject;

import java.util.ArrayList;

public class FavoriteJobDataBean extends BaseObject {
    private ArrayList<RecruitItems> data;

    public void setData(ArrayList<RecruitItems> data) {
        this.data = data;
    }

    public ArrayList<RecruitItems> getData() {
        return data;
    }
}
