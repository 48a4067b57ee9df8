/*
 * Getter-only wrapper around a list of CompanyList entries. getList returns null if none was
 * filled in.
 */
package com.cybenex.carlife.model.recruit;

import java.util.ArrayList;

/**
 * Payload of CompanyListDataBean: the company list.
 */
public class CompanyListData {
    private ArrayList<CompanyList> list;

    public ArrayList<CompanyList> getList() {
        return list;
    }
}
