/*
 * A named group of calculation items with an int readonly flag; the item list starts empty, not
 * null, so it can be iterated at once.
 */
package com.cybenex.carlife.model.business;

import com.google.common.collect.Lists;

import java.io.Serializable;
import java.util.List;

public class CalculateBaseData implements Serializable {
    public String name;
    public int readonly;
    public List<ItemBaseDataBean> list = Lists.newArrayList();


    @Override
    public String toString() {
        return "CalculateResultDetailsResult{" +
                "name='" + name + '\'' +
                ", readonly=" + readonly +
                ", list=" + list +
                '}';
    }
}
