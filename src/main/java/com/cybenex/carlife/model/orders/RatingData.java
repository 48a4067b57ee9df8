/*
 * Groups the parts of a rating payload: the rating itself, a list of reputation entries, a paper
 * and the rated user's OrdersUserInfo. All four are plain references with getters and setters and
 * stay null until set.
 */
package com.cybenex.carlife.model.orders;

import com.cybenex.carlife.model.personal.Paper;

import java.util.ArrayList;

public class RatingData {
    private Rating rating;
    private ArrayList<RatingReputation> list;
    private Paper paper;
    private OrdersUserInfo user;

    public Rating getRating() {
        return rating;
    }

    public void setRating(Rating rating) {
        this.rating = rating;
    }

    public ArrayList<RatingReputation> getList() {
        return list;
    }

    public void setList(ArrayList<RatingReputation> list) {
        this.list = list;
    }

    public Paper getPaper() {
        return paper;
    }

    public void setPaper(Paper paper) {
        this.paper = paper;
    }

    public OrdersUserInfo getUser() {
        return user;
    }

    public void setUser(OrdersUserInfo user) {
        this.user = user;
    }
}
