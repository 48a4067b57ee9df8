/*
 * Wraps a single RecruitItems as the data field of a BaseObject response.
 */
package com.cybenex.carlife.model.recruit;

import com.cybenex.carlife.model.BaseObject;

public class JobDetailsDataBean extends BaseObject {
    private RecruitItems data;

    public void setData(RecruitItems data) {
        this.data = data;
    }

    public RecruitItems getData() {
        return data;
    }
}
