/*
 * One lesson, Serializable so the object can be put whole into an Intent or Bundle.
 */
package com.cybenex.carlife.model.course;

import java.io.Serializable;

/**
 * One lesson of a course brief. number is the lesson's place in the catalogue.
 */
public class LessonsData implements Serializable {
    private int id;
    private String title;
    private String url;
    private int duration;
    /**
     * Unlike the other fields, number is public and has no getter, so outside code sets and reads
     * it directly after parsing.
     */
    public int number;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public int getDuration() {
        return duration;
    }
}
