/*
 * Wraps a single PositionBean under data on BaseObject and prints it through PositionBean's own
 * toString.
 */
package com.cybenex.carlife.model.recruit;

import com.cybenex.carlife.model.BaseObject;

public class PositionDetailsResult extends BaseObject {
    public PositionBean data;

    @Override
    public String toString() {
        return "PositionDetailsResult{" +
                "data=" + data +
                '}';
    }
}
