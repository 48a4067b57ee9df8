/*
 * Serializable id and name pair; job_titles nests entries of the same type, so a job type can
 * carry its titles as children. id, name and job_titles are public and can be read directly as
 * well as through getters. job_titles has no setter, and selected is an int flag that is zero by
 * default.
 */
package com.cybenex.carlife.model.recruit;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An id with its name (a job type, a car year, a push setting, ...). A job type carries its job
 * titles; selected marks a chosen entry.
 */
public class IdAndNameData implements Serializable {
    public int id;
    public String name;
    public ArrayList<IdAndNameData> job_titles;
    private int selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<IdAndNameData> getJob_titles() {
        return job_titles;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }
}
