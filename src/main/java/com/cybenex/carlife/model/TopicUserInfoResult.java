/*
 * Reply whose data holds the user profile and the self value.
 */
package com.cybenex.carlife.model;

public class TopicUserInfoResult extends BaseObject {

    public TopicUserInfoData data;

    @Override
    public String toString() {
        return "TopicUserInfoResult{" +
                "data=" + data +
                '}';
    }
}
