/*
 * Extends BaseObject with a public GlobalConfigData data field; toString prints null if it was
 * never assigned.
 */
package com.cybenex.carlife.model.orders;

import com.cybenex.carlife.model.BaseObject;

public class GlobalConfigResult extends BaseObject {
    public GlobalConfigData data;

    @Override
    public String toString() {
        return "GlobalConfigResult{" +
                "data=" + data +
                '}';
    }
}
