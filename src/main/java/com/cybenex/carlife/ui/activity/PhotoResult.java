/*
 * Response model extending BaseObject with a string data payload, printed by toString under an
 * AuthorizationSignResult label.
 */
package com.cybenex.carlife.ui.activity;

import com.cybenex.carlife.model.BaseObject;

class PhotoResult extends BaseObject {

    @Override
    public String toString() {
        return "AuthorizationSignResult{" +
                "data='" + data + '\'' +
                '}';
    }

    public String data;
}
