/*
 * Wraps the list of ClassListData entries; the list is null until a parser sets it.
 */
package com.cybenex.carlife.model.course;

import java.util.ArrayList;

/**
 * Payload of ClassListDataBean.
 */
public class CourseListDataBean {
    private ArrayList<ClassListData> list;

    public ArrayList<ClassListData> getList() {
        return list;
    }
}
