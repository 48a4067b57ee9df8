/*
 * Wraps MyResumeData as a BaseObject response, so the résumé is reached as data.detail.
 */
package com.cybenex.carlife.model.recruit;

import com.cybenex.carlife.model.BaseObject;

public class MyResumeDateBean extends BaseObject {
    private MyResumeData data;

    public void setData(MyResumeData data) {
        this.data = data;
    }

    public MyResumeData getData() {
        return data;
    }
}
