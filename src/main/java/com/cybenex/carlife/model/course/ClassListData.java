/*
 * Read-only holder for one class in a course list. Fields are named after their JSON keys and have
 * getters but no setters, so the class offers no way to change them after parsing.
 */
package com.cybenex.carlife.model.course;

/**
 * One class of a course list, shown by PaintAdapter.
 */
public class ClassListData {
    private int id;
    private String title;
    private String label;
    private String thumbnail;
    private int lesson_count;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getLabel() {
        return label;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public int getLesson_count() {
        return lesson_count;
    }
}
