/*
 * Extends BaseObject with a public data field holding the MyAddressData address list.
 */
package com.cybenex.carlife.model.personal;

import com.cybenex.carlife.model.BaseObject;

public class MyAddressResult extends BaseObject {

    public MyAddressData data;

    @Override
    public String toString() {
        return "MyAddressResult{" +
                "data=" + data +
                '}';
    }
}
