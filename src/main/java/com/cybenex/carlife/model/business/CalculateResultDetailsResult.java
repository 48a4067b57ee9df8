/*
 * Reply wrapping a CalculateResultDetailsData as data on top of the inherited status fields; data
 * is null until assigned.
 */
package com.cybenex.carlife.model.business;

import com.cybenex.carlife.model.BaseObject;

import java.io.Serializable;

public class CalculateResultDetailsResult extends BaseObject implements Serializable {
    public CalculateResultDetailsData data;

    @Override
    public String toString() {
        return "CalculateResultDetailsResult{" +
                "data='" + data + '\'' +
                '}';
    }
}
