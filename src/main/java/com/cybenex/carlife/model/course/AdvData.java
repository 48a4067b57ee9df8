/*
 * Read-only holder for one advertisement as parsed. extra is an untyped string whose meaning
 * depends on type, so readers must check getType before using it.
 */
package com.cybenex.carlife.model.course;

/**
 * One advertisement: type selects what a click opens, extra holds its url or course id.
 */
public class AdvData {
    private int type;
    private String title;
    private String thumbnail;
    private String extra;
    /**
     * is_share is kept as an int flag rather than a boolean, so callers compare it numerically.
     */
    private int is_share;
    private AdvShareConfig share_conf;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getExtra() {
        return extra;
    }

    public int getIs_share() {
        return is_share;
    }

    public AdvShareConfig getShare_conf() {
        return share_conf;
    }
}
