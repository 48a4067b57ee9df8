/*
 * Serializable record of one offer, so it can be passed whole. price is a long in cents, so 12345
 * means 123.45. create_user holds the offering user's OrdersUserInfo beside the plain uid.
 */
package com.cybenex.carlife.model.orders;

import java.io.Serializable;

/**
 * One offer on an order. price is in cents.
 */
public class Bargain implements Serializable {
    private int id;
    private int uid;
    private long price;
    private String remark;
    private OrdersUserInfo create_user;

    public int getId() {
        return id;
    }

    public int getUid() {
        return uid;
    }

    public long getPrice() {
        return price;
    }

    public String getRemark() {
        return remark;
    }

    public OrdersUserInfo getCreate_user() {
        return create_user;
    }
}
