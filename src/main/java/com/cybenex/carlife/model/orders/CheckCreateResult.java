/*
 * Extends BaseObject with a public CheckCreateBean data field, which toString nests inside its own
 * output.
 */
package com.cybenex.carlife.model.orders;

import com.cybenex.carlife.model.BaseObject;

public class CheckCreateResult extends BaseObject {
    public CheckCreateBean data;

    @Override
    public String toString() {
        return "CheckCreateResult{" +
                "data=" + data +
                '}';
    }
}
