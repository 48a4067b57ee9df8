/*
 * Wraps a list of IdAndNameData entries as a BaseObject response's data field; the list reference
 * is passed through uncopied.
 */
package com.cybenex.carlife.model.recruit;

import com.cybenex.carlife.model.BaseObject;

import java.util.ArrayList;

public class DegreeDataBean extends BaseObject {

    private ArrayList<IdAndNameData> data;

    public void setData(ArrayList<IdAndNameData> data) {
        this.data = data;
    }

    public ArrayList<IdAndNameData> getData() {
        return data;
    }

}
