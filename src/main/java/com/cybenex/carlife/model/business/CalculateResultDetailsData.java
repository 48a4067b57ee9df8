/*
 * A titled list of detail items; list has no initializer, so it is null until assigned, unlike the
 * lists that start empty elsewhere.
 */
package com.cybenex.carlife.model.business;

import java.io.Serializable;
import java.util.List;

public class CalculateResultDetailsData implements Serializable {
    public String title;
    public List<CalculateResultDetailsItemBean> list;

    @Override
    public String toString() {
        return "CalculateResultDetailsData{" +
                "title='" + title + '\'' +
                ", list='" + list + '\'' +
                '}';
    }
}
