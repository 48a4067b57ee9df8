/*
 * Holds a public address list that starts as an empty ArrayList from Guava's Lists.newArrayList,
 * so it is not null unless reassigned.
 */
package com.cybenex.carlife.model.personal;

import com.google.common.collect.Lists;

import java.util.List;

public class MyAddressData {
    public List<MyAddressBean> list= Lists.newArrayList();

    @Override
    public String toString() {
        return "MyAddressData{" +
                "list=" + list +
                '}';
    }
}
