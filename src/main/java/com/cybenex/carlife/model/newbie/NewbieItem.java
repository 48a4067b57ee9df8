/*
 * Read-only record of one newbie task. reward is a string, so any amount it names is text, and
 * status is a raw int left to the caller.
 */
package com.cybenex.carlife.model.newbie;

/**
 * One newbie task with its reward.
 */
public class NewbieItem {
    private String name;
    private String desc;
    private String reward;
    private int status;

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getReward() {
        return reward;
    }

    public int getStatus() {
        return status;
    }
}
