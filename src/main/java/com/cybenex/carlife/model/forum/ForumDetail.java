/*
 * Serializable bean holding an ofid, an integer score, name and level strings for it, and a float
 * percentage, each set and read on its own.
 */
package com.cybenex.carlife.model.forum;

import java.io.Serializable;

/**
 * Description: 论坛帖子实体类_body实体类
 */
public class ForumDetail implements Serializable {
    /**
     * No serialVersionUID is declared, so the JVM computes one from the class structure, and
     * adding or removing members changes it.
     */
    private int ofid;
    private int score;
    private String score_name;
    private String score_level;
    /**
     * score_percent is not computed from score here; the setter keeps whatever float it receives,
     * and no other field is updated with it.
     */
    private float score_percent;

    public int getOfid() {
        return ofid;
    }

    public void setOfid(int ofid) {
        this.ofid = ofid;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getScore_name() {
        return score_name;
    }

    public void setScore_name(String score_name) {
        this.score_name = score_name;
    }

    public String getScore_level() {
        return score_level;
    }

    public void setScore_level(String score_level) {
        this.score_level = score_level;
    }

    public float getScore_percent() {
        return score_percent;
    }

    public void setScore_percent(float score_percent) {
        this.score_percent = score_percent;
    }
}
