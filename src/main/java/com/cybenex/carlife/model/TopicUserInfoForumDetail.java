/*
 * Forum standing of a user: a score with its name and level, a percentage, counts of posts,
 * comments and praises, and lists of images and badges, each badge a TopicUserInfoForumBadges.
 */
package com.cybenex.carlife.model;

import java.util.List;

public class TopicUserInfoForumDetail {


    /**
     * ofid : 14
     * score : 0
     * score_name : 神一样的存在
     * score_level : 贵
     * score_percent : 100
     * post_count : 2
     * comment_count : 1
     * praise_count : 0
     * forum_images : []
     * forum_badges : []
     */

    public int ofid;
    public int score;
    public String score_name;
    public String score_level;
    /**
     * A float, so whole values like the sample's 100 and fractional values both fit without
     * rounding.
     */
    public float score_percent;
    public int post_count;
    public int comment_count;
    public int praise_count;
    /**
     * Unlike the lists initialized in several other classes here, both lists start null, so
     * callers must check before iterating.
     */
    public List<String> forum_images;
    public List<TopicUserInfoForumBadges> forum_badges;

    @Override
    public String toString() {
        return "TopicUserInfoForumDetail{" +
                "ofid=" + ofid +
                ", score=" + score +
                ", score_name='" + score_name + '\'' +
                ", score_level='" + score_level + '\'' +
                ", score_percent=" + score_percent +
                ", post_count=" + post_count +
                ", comment_count=" + comment_count +
                ", praise_count=" + praise_count +
                ", forum_images=" + forum_images +
                ", forum_badges=" + forum_badges +
                '}';
    }
}
