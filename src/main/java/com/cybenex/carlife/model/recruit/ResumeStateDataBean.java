/*
 * Wraps a ResumeStateData under data on BaseObject; data is null until setData is called.
 */
package com.cybenex.carlife.model.recruit;

import com.cybenex.carlife.model.BaseObject;

public class ResumeStateDataBean extends BaseObject {
    private ResumeStateData data;

    public ResumeStateData getData() {
        return data;
    }

    public void setData(ResumeStateData data) {
        this.data = data;
    }
}
