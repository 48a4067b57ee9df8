/*
 * Id and code string of one fault code, read-only after parsing.
 */
package com.cybenex.carlife.model.errorcode;

/**
 * One fault code of an ErrorCodeData group.
 */
public class ErrorCodeItems {
    private int id;
    private String code;

    public int getId() {
        return id;
    }

    public String getCode() {
        return code;
    }
}
