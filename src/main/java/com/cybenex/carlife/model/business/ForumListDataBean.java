/*
 * Reply whose private data holds the forum list behind a getter and setter; per the sample, each
 * entry carries fid, total and remain_point numbers.
 */
package com.cybenex.carlife.model.business;

import com.cybenex.carlife.model.BaseObject;

public class ForumListDataBean extends BaseObject {


    /**
     * data : {"list":[{"fid":325,"total":10,"remain_point":8},{"fid":323,"total":10,"remain_point":8},{"fid":327,"total":10,"remain_point":8},{"fid":324,"total":10,"remain_point":8},{"fid":328,"total":10,"remain_point":8}]}
     */

    private ForumListData data;

    public ForumListData getData() {
        return data;
    }

    public void setData(ForumListData data) {
        this.data = data;
    }
}
