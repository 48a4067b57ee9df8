/*
 * Extends BaseObject with a public OrdersMyInfoBean data field, whose toString output appears
 * nested inside this one's.
 */
package com.cybenex.carlife.model.orders;

import com.cybenex.carlife.model.BaseObject;

public class OrdersMyInfoResult extends BaseObject {
    public OrdersMyInfoBean data;

    @Override
    public String toString() {
        return "OrdersMyInfoResult{" +
                "data=" + data +
                '}';
    }
}
