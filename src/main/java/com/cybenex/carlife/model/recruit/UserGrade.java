/*
 * Holds one grade record tied to a job type as a serializable value object, for example to pass
 * between components. Each of the six fields has a plain getter and setter with no validation or
 * derived values, so whatever is set is returned unchanged.
 */
package com.cybenex.carlife.model.recruit;

import java.io.Serializable;

public class UserGrade implements Serializable {

    /**
     * Nothing here initialises the fields, so int fields read 0 and String fields read null until
     * their setter runs.
     */
    private int job_type_id;
    private String job_type_title;
    private int grade_id;
    private String grade_title;
    /**
     * Kept exactly as given; no range or ordering is enforced.
     */
    private int grade_number;
    private String grade_thumbnail;

    public int getJob_type_id() {
        return job_type_id;
    }

    public void setJob_type_id(int job_type_id) {
        this.job_type_id = job_type_id;
    }

    public String getJob_type_title() {
        return job_type_title;
    }

    public void setJob_type_title(String job_type_title) {
        this.job_type_title = job_type_title;
    }

    public int getGrade_id() {
        return grade_id;
    }

    public void setGrade_id(int grade_id) {
        this.grade_id = grade_id;
    }

    public String getGrade_title() {
        return grade_title;
    }

    public void setGrade_title(String grade_title) {
        this.grade_title = grade_title;
    }

    public int getGrade_number() {
        return grade_number;
    }

    public void setGrade_number(int grade_number) {
        this.grade_number = grade_number;
    }

    public String getGrade_thumbnail() {
        return grade_thumbnail;
    }

    public void setGrade_thumbnail(String grade_thumbnail) {
        this.grade_thumbnail = grade_thumbnail;
    }
}
