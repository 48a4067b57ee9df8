/*
 * One calculation record for an organization and a year and month, with two item groups, result
 * and base; through BaseObject it also carries status and error fields.
 */
package com.cybenex.carlife.model.business;

import com.cybenex.carlife.model.BaseObject;

import java.io.Serializable;

public class CalculateDataModel extends BaseObject implements Serializable {
    public int id;
    public int organization_id;
    public int year;
    public int month;
    public CalculateBaseData result;
    public CalculateBaseData base;

    @Override
    public String toString() {
        return "CalculateDataModel{" +
                "id=" + id +
                ", organization_id=" + organization_id +
                ", year=" + year +
                ", month=" + month +
                ", result=" + result +
                ", base=" + base +
                '}';
    }
}
