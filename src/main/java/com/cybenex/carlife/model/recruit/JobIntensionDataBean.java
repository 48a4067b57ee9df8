/*
 * Wraps JobIntensionData as the data field of a BaseObject response, through a plain getter and
 * setter.
 */
package com.cybenex.carlife.model.recruit;

import com.cybenex.carlife.model.BaseObject;

public class JobIntensionDataBean extends BaseObject {
    private JobIntensionData data;

    public void setData(JobIntensionData data) {
        this.data = data;
    }

    public JobIntensionData getData() {
        return data;
    }
}
