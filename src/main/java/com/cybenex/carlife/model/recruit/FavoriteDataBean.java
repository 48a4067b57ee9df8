/*
 * Wraps FavoriteData as a BaseObject response's data field, so the items sit at data.list.
 */
package com.cybenex.carlife.model.recruit;

import com.cybenex.carlife.model.BaseObject;

public class FavoriteDataBean extends BaseObject {
    private FavoriteData data;

    public FavoriteData getData() {
        return data;
    }

    public void setData(FavoriteData data) {
        this.data = data;
    }
}
