/*
 * Holds one list of ErrorCodeDetailsData entries on a BaseObject subclass, with a getter and a
 * setter and no other logic.
 */
package com.cybenex.carlife.model.errorcode;

import com.cybenex.carlife.model.BaseObject;

import java.util.ArrayList;

/**
 * Description: 故障代码信息实体类，服务器返回值解析用
 */
public class ErrorCodeDetailsDataBean extends BaseObject {

    private ArrayList<ErrorCodeDetailsData> data;

    public ArrayList<ErrorCodeDetailsData> getData() {
        return data;
    }

    /**
     * Stores the given list itself, not a copy, so later edits to that list show through getData.
     */
    public void setData(ArrayList<ErrorCodeDetailsData> data) {
        this.data = data;
    }

}
