/*
 * Mutable holder for one lesson: its own id, the id of the course it belongs to, a title and a
 * number, each with a plain getter and setter. NoPass points to one through its lesson field.
 */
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

    public void setId(int id) {
        this.id = id;
    }

    public int getCourse_id() {
        return course_id;
    }

    public void setCourse_id(int course_id) {
        this.course_id = course_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
