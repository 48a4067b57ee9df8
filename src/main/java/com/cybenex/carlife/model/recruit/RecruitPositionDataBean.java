/*
 * Wraps a RecruitPositionData under data on BaseObject; data is null until setData is called.
 */
package com.cybenex.carlife.model.recruit;

import com.cybenex.carlife.model.BaseObject;

public class RecruitPositionDataBean extends BaseObject {
    private RecruitPositionData data;

    public void setData(RecruitPositionData data) {
        this.data = data;
    }

    public RecruitPositionData getData() {
        return data;
    }
}
