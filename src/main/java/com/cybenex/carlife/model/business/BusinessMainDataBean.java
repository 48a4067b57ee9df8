/*
 * Reply with a private data object behind a getter and setter; per the sample, it carries a true
 * or false flag per module.
 */
package com.cybenex.carlife.model.business;

import com.cybenex.carlife.model.BaseObject;

public class BusinessMainDataBean extends BaseObject {

    /**
     * data : {"kpi":true,"kpi_this_month":true,"curriculum":true,"exam":true,"forum":true}
     */

    private BusinessMainData data;

    public BusinessMainData getData() {
        return data;
    }

    public void setData(BusinessMainData data) {
        this.data = data;
    }
}
