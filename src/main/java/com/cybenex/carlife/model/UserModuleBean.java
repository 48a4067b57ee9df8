/*
 * A user's account fields that can be copied with clone and printed without exposing the password.
 */
package com.cybenex.carlife.model;

import java.io.Serializable;

public class UserModuleBean implements Serializable, Cloneable {
    public int id;
    public String nickname;
    public String avatar;
    public String phone;
    public String ali_user_id;
    public String ali_password;
    public int organization_id;

    @Override
    public String toString() {
        // Null prints as null, any other value as '***', so the password text never reaches a log.
        return "UserModuleBean{" +
                "id=" + id +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", phone='" + phone + '\'' +
                ", ali_user_id='" + ali_user_id + '\'' +
                ", ali_password=" + (ali_password == null ? "null" : "'***'") +
                ", organization_id=" + organization_id +
                '}';
    }

    @Override
    public UserModuleBean clone() {
        // Cloneable is implemented, so super.clone does not throw here; the copy is field by
        // field, and every field is an int or an immutable String, so the copy shares nothing
        // mutable with the original.
        UserModuleBean user = null;
        try {
            user = (UserModuleBean) super.clone();
        } catch (CloneNotSupportedException ignored) {
        }
        return user;
    }
}
