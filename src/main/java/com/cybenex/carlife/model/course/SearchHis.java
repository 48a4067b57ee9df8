/*
 * Mutable record of one search, with public fields plus setters. There is no getter for
 * search_type, so readers use the field directly.
 */
package com.cybenex.carlife.model.course;

/**
 * One search history entry, stored by HisForumSearchDataBeanManager. search_type is "main" or
 * "forum", set through setType.
 */
public class SearchHis {

    public String title;

    /**
     * date is kept as a string, so its format is whatever the caller stores.
     */
    public String date;

    public String search_type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setType(String search_type) {
        this.search_type = search_type;
    }
}
