/*
 * Read-only holder for one forum entry, with fields named after their JSON keys. display_status is
 * a raw int left to the listing code to interpret.
 */
package com.cybenex.carlife.model.business;

/**
 * One forum entry of a business, listed by HtabComForumAdapter.
 */
public class ForumList {
    private int id;
    private String title;
    private String thumbnail;
    private int display_status;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public int getDisplay_status() {
        return display_status;
    }
}
