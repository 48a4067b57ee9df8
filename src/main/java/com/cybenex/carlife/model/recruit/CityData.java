/*
 * Getter-only group of Cities under one alphabet letter. getCities returns the stored list, or
 * null if none was filled in.
 */
package com.cybenex.carlife.model.recruit;

import java.util.ArrayList;

/**
 * The cities under one letter of the city list.
 */
public class CityData {
    private String alphabet;
    private ArrayList<Cities> cities;

    public String getAlphabet() {
        return alphabet;
    }

    public ArrayList<Cities> getCities() {
        return cities;
    }
}
