/*
 * Wraps a list of CityData entries as the data field of a BaseObject response, through a plain
 * getter and setter.
 */
package com.cybenex.carlife.model.recruit;

import com.cybenex.carlife.model.BaseObject;

import java.util.ArrayList;

public class CityDataBean extends BaseObject {
    private ArrayList<CityData> data;

    public void setData(ArrayList<CityData> data) {
        this.data = data;
    }

    public ArrayList<CityData> getData() {
        return data;
    }
}
