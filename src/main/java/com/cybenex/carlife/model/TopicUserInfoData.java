/*
 * Pairs a TopicUserInfoBean user with the int field self, as carried in the reply.
 */
package com.cybenex.carlife.model;

public class TopicUserInfoData {

    public TopicUserInfoBean user;
    public int self;

    @Override
    public String toString() {
        return "TopicUserInfoData{" +
                "user=" + user +
                "self=" + self +
                '}';
    }
}
