/*
 * One badge: an int type, a remark, a created_at held as a long, and a nested ForumBadgesTag with
 * label text and color; toString prints type, remark and created_at.
 */
package com.cybenex.carlife.model;

import java.io.Serializable;

public class TopicUserInfoForumBadges implements Serializable{


    /**
     * type : 10001
     * tag : {"text":"维保达人","color":"#444444"}
     */

    public int type;
    public String remark;
    public ForumBadgesTag tag;
    public long created_at;

    @Override
    public String toString() {
        return "TopicUserInfoForumDetail{" +
                "type=" + type +
                ", remark=" + remark +
                ", created_at='" + created_at + '\'' +
                '}';
    }
}
