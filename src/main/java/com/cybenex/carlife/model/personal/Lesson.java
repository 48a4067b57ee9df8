package com.cybenex.carlife.model.personal;

/**
 * The lesson a question belongs to.
 */
public class Lesson {
    private int id;
    private int course_id;
    private String title;
    private int number;

    public int getId() {
        return id;
    }

    public int getCourse_id() {
        return course_id;
    }

    public String getTitle() {
        return title;
    }

    public int getNumber() {
        return number;
    }
}
