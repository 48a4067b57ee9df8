/*
 * Reply wrapping a CalculateData, which pairs the detail and last calculation records.
 */
package com.cybenex.carlife.model.business;

import com.cybenex.carlife.model.BaseObject;

import java.io.Serializable;

public class CalculateTotalResult extends BaseObject implements Serializable {

    public CalculateData data;

    @Override
    public String toString() {
        return "CalculateTotalResult{" +
                "data=" + data +
                '}';
    }
}
