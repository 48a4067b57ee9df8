/*
 * Getter-only record of one exam paper: id, title, remark, count, score, the passed flag and
 * is_online.
 */
package com.cybenex.carlife.model.personal;

/**
 * One exam paper. is_passed is null until the paper was taken.
 */
public class Paper {
    private int id;
    private String title;
    private String remark;
    private int count;
    private int score;
    /**
     * Boxed so it can hold null; unboxing it while it is null, for example in a comparison with an
     * int, throws NullPointerException.
     */
    private Integer is_passed;
    private int is_online;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getRemark() {
        return remark;
    }

    public int getCount() {
        return count;
    }

    public int getScore() {
        return score;
    }

    public Integer getIs_passed() {
        return is_passed;
    }

    public int getIs_online() {
        return is_online;
    }
}
