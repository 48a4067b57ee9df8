/*
 * Holds two CalculateDataModel records, detail and last; both start null, which toString prints as
 * null.
 */
package com.cybenex.carlife.model.business;

import java.io.Serializable;

public class CalculateData implements Serializable {

    public CalculateDataModel detail;
    public CalculateDataModel last;

    @Override
    public String toString() {
        return "CalculateData{" +
                "detail=" + detail +
                ", last=" + last +
                '}';
    }


}
