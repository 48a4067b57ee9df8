/*
 * User profile fields plus a nested forum_detail carrying score and activity counts; forum_detail
 * has no initializer and is null until assigned.
 */
package com.cybenex.carlife.model;

public class TopicUserInfoBean {

    public int id;
    public String nickname;
    public String avatar;
    public String phone;
    public String ali_user_id;
    /**
     * Masked in toString, so a log of this object does not print it.
     */
    public String ali_password;
    public int organization_id;
    public TopicUserInfoForumDetail forum_detail;

    @Override
    public String toString() {
        // A null password prints as null and any other value, even an empty string, prints as
        // '***', so a log shows whether one was set but never its text or length.
        return "TopicUserInfoBean{" +
                "id=" + id +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", phone='" + phone + '\'' +
                ", ali_user_id='" + ali_user_id + '\'' +
                ", ali_password=" + (ali_password == null ? "null" : "'***'") +
                ", organization_id=" + organization_id +
                ", forum_detail=" + forum_detail +
                '}';
    }
}
