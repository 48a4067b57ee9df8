/*
 * Read-only id and name of one order tag, Serializable so it can be written together with the
 * objects that hold it.
 */
package com.cybenex.carlife.model.orders;

import java.io.Serializable;

/**
 * One tag of an order.
 */
public class OrdersTagsFormat implements Serializable {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
