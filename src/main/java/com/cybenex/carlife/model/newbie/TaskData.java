/*
 * Read-only title, tag and description strings of one task, as parsed.
 */
package com.cybenex.carlife.model.newbie;

/**
 * One task shown on the teaching tab.
 */
public class TaskData {
    private String title;
    private String tag;
    private String desc;

    public String getTitle() {
        return title;
    }

    public String getTag() {
        return tag;
    }

    public String getDesc() {
        return desc;
    }
}
