/*
 * One detail line tagged with its year and month as ints; title, value and text are strings, so a
 * numeric value must be parsed before use.
 */
package com.cybenex.carlife.model.business;

import java.io.Serializable;

public class CalculateResultDetailsItemBean implements Serializable {
    public int year;
    public int month;
    public String title;
    public String value;
    public String text;


    @Override
    public String toString() {
        return "CalculateResultDetailsItemBean{" +
                "year=" + year +
                ", month=" + month +
                ", title='" + title + '\'' +
                ", value='" + value + '\'' +
                ", text='" + text + '\'' +
                '}';
    }
}
