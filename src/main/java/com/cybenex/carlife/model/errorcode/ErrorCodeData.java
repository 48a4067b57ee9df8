/*
 * One group of fault codes: the group's code string plus its ErrorCodeItems, read-only after
 * parsing.
 */
package com.cybenex.carlife.model.errorcode;

import java.util.ArrayList;

/**
 * A group of fault codes, listed under its code.
 */
public class ErrorCodeData {
    private String code;
    private ArrayList<ErrorCodeItems> items;

    public String getCode() {
        return code;
    }

    public ArrayList<ErrorCodeItems> getItems() {
        return items;
    }
}
