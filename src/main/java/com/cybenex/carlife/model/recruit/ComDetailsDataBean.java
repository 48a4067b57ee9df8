/*
 * Wraps a single Company object as the data field of a BaseObject response.
 */
package com.cybenex.carlife.model.recruit;

import com.cybenex.carlife.model.BaseObject;

public class ComDetailsDataBean extends BaseObject {
    private Company data;

    public Company getData() {
        return data;
    }

    public void setData(Company data) {
        this.data = data;
    }
}
