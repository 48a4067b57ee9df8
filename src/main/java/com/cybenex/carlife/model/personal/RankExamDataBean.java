/*
 * Wraps a RankExamData payload as the data field of a BaseObject response.
 */
package com.cybenex.carlife.model.personal;

import com.cybenex.carlife.model.BaseObject;

public class RankExamDataBean extends BaseObject {

    private RankExamData data;

    public void setData(RankExamData data) {
        this.data = data;
    }

    public RankExamData getData() {
        return data;
    }

}
