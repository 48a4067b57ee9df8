/*
 * Wraps one list of ErrorCodeData entries on a BaseObject subclass, read and written through a
 * plain getter and setter.
 */
package com.cybenex.carlife.model.errorcode;

import com.cybenex.carlife.model.BaseObject;

import java.util.ArrayList;

/**
 * Description: 故障查询条目实体类类，服务器返回值解析用
 */
public class ErrorCodeDataBean extends BaseObject {

    private ArrayList<ErrorCodeData> data;

    public ArrayList<ErrorCodeData> getData() {
        return data;
    }

    /**
     * Keeps the caller's list reference rather than a copy, and getData returns null until this
     * runs.
     */
    public void setData(ArrayList<ErrorCodeData> data) {
        this.data = data;
    }

}
