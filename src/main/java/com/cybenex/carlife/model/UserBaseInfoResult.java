/*
 * Reply carrying a UserBaseInfoBean as data on top of the inherited status, error and login_uid
 * fields.
 */
package com.cybenex.carlife.model;

import com.cybenex.carlife.model.recruit.UserBaseInfoBean;

import java.io.Serializable;

public class UserBaseInfoResult extends BaseObject implements Serializable {

    public UserBaseInfoBean data;

    @Override
    public String toString() {
        return "UserBaseInfoResult{" +
                "data=" + data +
                '}';
    }
}
