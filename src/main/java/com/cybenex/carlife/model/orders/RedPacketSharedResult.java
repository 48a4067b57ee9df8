/*
 * Extends BaseObject with a public AdvShareConfig data field, read and written directly without
 * accessors; toString shows only that field.
 */
package com.cybenex.carlife.model.orders;

import com.cybenex.carlife.model.BaseObject;
import com.cybenex.carlife.model.course.AdvShareConfig;

public class RedPacketSharedResult extends BaseObject {

    public AdvShareConfig data;

    @Override
    public String toString() {
        return "RedPacketSharedResult{" +
                "data=" + data +
                '}';
    }
}
