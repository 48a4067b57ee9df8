/*
 * BaseObject response whose data field is an int rather than an object.
 */
package com.cybenex.carlife.model.orders;

import com.cybenex.carlife.model.BaseObject;

/**
 * Response wrapper holding the checked level in data.
 */
public class CheckLevelData extends BaseObject {
    private int data;

    public int getData() {
        return data;
    }
}
