/*
 * Holds a user's id, name, avatar and company id as public Strings, with a toString that quotes
 * each value. Both ids are Strings, so they compare as text, not as numbers.
 */
package com.cybenex.carlife.model.recruit;

import java.io.Serializable;

public class UserBaseInfoBean implements Serializable {
    public String user_id;
    public String user_name;
    public String user_avatar;
    public String company_id;

    @Override
    public String toString() {
        return "UserBaseInfoBean{" +
                "user_id='" + user_id + '\'' +
                ", user_name='" + user_name + '\'' +
                ", user_avatar='" + user_avatar + '\'' +
                ", company_id='" + company_id + '\'' +
                '}';
    }
}
