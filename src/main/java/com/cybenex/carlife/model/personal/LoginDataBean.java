/*
 * Adds one LoginData payload to the fields inherited from BaseObject. There is no setter, so data
 * stays null unless it is filled in from outside.
 */
package com.cybenex.carlife.model.personal;

import com.cybenex.carlife.model.BaseObject;

/**
 * Response wrapper holding one LoginData in data.
 */
public class LoginDataBean extends BaseObject {
    private LoginData data;

    public LoginData getData() {
        return data;
    }
}
