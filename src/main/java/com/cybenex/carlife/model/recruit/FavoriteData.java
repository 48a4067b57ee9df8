/*
 * Holds a list of RecruitItems behind a plain getter and setter, passing the list reference
 * through.
 */
package com.cybenex.carlife.model.recruit;

import java.util.ArrayList;

public class FavoriteData {
    private ArrayList<RecruitItems> list;

    public ArrayList<RecruitItems> getList() {
        return list;
    }

    public void setList(ArrayList<RecruitItems> list) {
        this.list = list;
    }
}
