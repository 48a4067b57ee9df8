/*
 * Holds a list of IdAndNameData entries behind a getter and setter, with no copying or null check.
 */
package com.cybenex.carlife.model.recruit;

import java.util.ArrayList;

public class ChatWordData {
    private ArrayList<IdAndNameData> list;

    public ArrayList<IdAndNameData> getList() {
        return list;
    }

    public void setList(ArrayList<IdAndNameData> list) {
        this.list = list;
    }
}
