/*
 * Id and title pair for one grade filter, read-only after parsing.
 */
package com.cybenex.carlife.model.course;

/**
 * One grade a class room can be filtered by.
 */
public class ClassRoomGrades {
    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
