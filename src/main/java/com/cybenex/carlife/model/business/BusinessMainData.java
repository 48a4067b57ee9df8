/*
 * Data holder for the parsed business list; list stays null until a deserializer sets it.
 */
package com.cybenex.carlife.model.business;

import java.util.ArrayList;

/**
 * Payload of BusinessMainDataBean: the business list.
 */
public class BusinessMainData {
    private ArrayList<BusinessMainList> list;

    public ArrayList<BusinessMainList> getList() {
        return list;
    }
}
