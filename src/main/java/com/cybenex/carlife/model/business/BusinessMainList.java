/*
 * Read-only holder for one business entry. Its fields carry their snake_case JSON names and have
 * getters only, so nothing in this class changes them after parsing.
 */
package com.cybenex.carlife.model.business;

/**
 * One business entry: its feature config, title, description and picture.
 */
public class BusinessMainList {
    private int id;
    private int car_brand;
    private String title;
    private String description;
    private String thumbnail;
    private BusinessConfig config;

    public int getId() {
        return id;
    }

    public int getCar_brand() {
        return car_brand;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public BusinessConfig getConfig() {
        return config;
    }
}
