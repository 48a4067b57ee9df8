/*
 * BaseObject response whose data field is a plain string carrying the list version.
 */
package com.cybenex.carlife.model.errorcode;

import com.cybenex.carlife.model.BaseObject;

/**
 * Response wrapper holding the fault code list version in data.
 */
public class ErrorCodeVersion extends BaseObject {
    private String data;

    public String getData() {
        return data;
    }
}
