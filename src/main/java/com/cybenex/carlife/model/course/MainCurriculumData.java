/*
 * Read-only holder for one curriculum entry: its id, display name and icon string as parsed.
 */
package com.cybenex.carlife.model.course;

/**
 * One curriculum entry of the teaching tab.
 */
public class MainCurriculumData {
    private int id;
    private String name;
    private String icon;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}
