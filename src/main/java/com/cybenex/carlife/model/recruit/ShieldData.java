/*
 * Getter-only id and title of one entry in the shielded company list.
 */
package com.cybenex.carlife.model.recruit;

/**
 * One shielded company.
 */
public class ShieldData {
    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
