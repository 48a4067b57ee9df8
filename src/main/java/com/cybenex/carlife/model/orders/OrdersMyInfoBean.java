/*
 * Public fields grouping a user, a Rating, a PagerBean named paper and a RatingReputation list;
 * toString prints each through its own toString and shows null for any field never set.
 */
package com.cybenex.carlife.model.orders;

import com.cybenex.carlife.model.recruit.PagerBean;

import java.util.ArrayList;

public class OrdersMyInfoBean {
    public OrdersUserInfo user;
    public Rating rating;
    public PagerBean paper;
    public ArrayList<RatingReputation> list;

    @Override
    public String toString() {
        return "OrdersMyInfoBean{" +
                "user=" + user +
                ", rating=" + rating +
                ", paper=" + paper +
                ", list=" + list +
                '}';
    }
}
