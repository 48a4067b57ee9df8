/*
 * Wraps a list of ShieldData entries on BaseObject; setData keeps the given list, getData returns
 * it, and it is null until set.
 */
package com.cybenex.carlife.model.recruit;

import com.cybenex.carlife.model.BaseObject;

import java.util.ArrayList;

public class ShieldDataBean extends BaseObject {

    private ArrayList<ShieldData> data;

    public void setData(ArrayList<ShieldData> data) {
        this.data = data;
    }

    public ArrayList<ShieldData> getData() {
        return data;
    }
}
