/*
 * Read-only holder for one enterprise course entry. Its values are taken under their JSON names,
 * and curriculum_count arrives as a plain int with no setter to change it.
 */
package com.cybenex.carlife.model.course;

/**
 * One enterprise course entry, shown by PaintAdapter.
 */
public class ComCourseData {
    private int id;
    private String title;
    private String thumbnail;
    private int curriculum_count;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public int getCurriculum_count() {
        return curriculum_count;
    }
}
