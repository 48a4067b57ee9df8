/*
 * Extends BaseObject and carries one MyExamResultData payload in its data field, null until
 * setData is called.
 */
package com.cybenex.carlife.model.personal;

import com.cybenex.carlife.model.BaseObject;

public class MyExamResultDataBean extends BaseObject {
    private MyExamResultData data;

    public void setData(MyExamResultData data) {
        this.data = data;
    }

    public MyExamResultData getData() {
        return this.data;
    }
}
