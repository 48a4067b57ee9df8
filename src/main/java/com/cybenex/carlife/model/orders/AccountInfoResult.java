/*
 * Extends BaseObject with a public AccountInfoBean data field; toString nests that bean's own
 * toString, or prints null.
 */
package com.cybenex.carlife.model.orders;

import com.cybenex.carlife.model.BaseObject;

public class AccountInfoResult extends BaseObject {

    public AccountInfoBean data;
    @Override
    public String toString() {
        return "AccountInfoResult{" +
                "data=" + data +
                '}';
    }
}
