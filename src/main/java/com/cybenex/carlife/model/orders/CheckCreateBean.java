/*
 * Carries the public allow and is_staff int flags plus an OrdersComInfo company. Because allow is
 * marked deprecated, code that reads it gets compiler warnings.
 */
package com.cybenex.carlife.model.orders;

public class CheckCreateBean {
    @Deprecated
    public int allow;
    public int is_staff;
    public OrdersComInfo company;

    @Override
    public String toString() {
        return "CheckCreateBean{" +
                "allow='" + allow + '\'' +
                "is_staff='" + is_staff + '\'' +
                ", company=" + company +
                '}';
    }
}
