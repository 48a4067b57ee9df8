package com.cybenex.carlife.model;

/**
 * Forum user profile with nested forum statistics in forum_detail.
 */
public class TopicUserInfoBean {

    public int id;
    public String nickname;
    public String avatar;
    public String phone;
    public String ali_user_id;
    /**
     * Included in toString, so any log of this object prints it.
     */
    public String ali_password;
    public int organization_id;
    /**
     * Null when the response carries no forum detail.
     */
    public TopicUserInfoForumDetail forum_detail;

    @Override
    public String toString() {
        return "TopicUserInfoBean{" +
                "id=" + id +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", phone='" + phone + '\'' +
                ", ali_user_id='" + ali_user_id + '\'' +
                ", ali_password='" + ali_password + '\'' +
                ", organization_id=" + organization_id +
                ", forum_detail=" + forum_detail +
                '}';
    }
}
