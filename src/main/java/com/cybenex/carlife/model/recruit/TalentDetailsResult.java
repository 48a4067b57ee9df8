/*
 * Wraps one TalentDetailsBean under data on BaseObject, adds Serializable, and prints the record
 * through the bean's toString.
 */
package com.cybenex.carlife.model.recruit;

import com.cybenex.carlife.model.BaseObject;

import java.io.Serializable;

public class TalentDetailsResult extends BaseObject implements Serializable {
    public TalentDetailsBean data;

    @Override
    public String toString() {
        return "TalentDetailsResult{" +
                "data=" + data +
                '}';
    }
}
