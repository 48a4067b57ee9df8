/*
 * Getter-only, Serializable record of a company: id, title, description, size-level title, its
 * Address, image strings and open positions as RecruitItems. Serializing it also writes the
 * Address and both lists, so serialization succeeds only while every RecruitItems element is
 * serializable too.
 */
package com.cybenex.carlife.model.recruit;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A company with its pictures and open positions.
 */
public class Company implements Serializable {
    private int id;
    private String title;
    private String description;
    private String size_level_title;
    private Address address;
    private ArrayList<String> images;
    private ArrayList<RecruitItems> recruits;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getSize_level_title() {
        return size_level_title;
    }

    public Address getAddress() {
        return address;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public ArrayList<RecruitItems> getRecruits() {
        return recruits;
    }
}
