/*
 * Wraps a CompanyListData payload as the data field of a BaseObject response, through a plain
 * getter and setter.
 */
package com.cybenex.carlife.model.recruit;

import com.cybenex.carlife.model.BaseObject;

public class CompanyListDataBean extends BaseObject {
    private CompanyListData data;

    public CompanyListData getData() {
        return data;
    }

    public void setData(CompanyListData data) {
        this.data = data;
    }

}
