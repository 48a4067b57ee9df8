/*
 * Read-only record of one news article as parsed. created_at_alias is a ready-made string rather
 * than a timestamp. content_url is a string link, and share_config reuses AdvShareConfig for the
 * sharing settings.
 */
package com.cybenex.carlife.model.news;

import com.cybenex.carlife.model.course.AdvShareConfig;

/**
 * One news article.
 */
public class NewsMainItem {
    private int id;
    private String title;
    private String thumbnail;
    private String created_at_alias;
    private int hits;
    private String content_url;
    private AdvShareConfig share_config;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getCreated_at_alias() {
        return created_at_alias;
    }

    public int getHits() {
        return hits;
    }

    public String getContent_url() {
        return content_url;
    }

    public AdvShareConfig getShare_config() {
        return share_config;
    }
}
