/*
 * Extends BaseObject with a single data field that carries the RatingData payload.
 */
package com.cybenex.carlife.model.orders;

import com.cybenex.carlife.model.BaseObject;

public class RatingDataBean extends BaseObject {
    private RatingData data;

    public RatingData getData() {
        return data;
    }

    public void setData(RatingData data) {
        this.data = data;
    }
}
