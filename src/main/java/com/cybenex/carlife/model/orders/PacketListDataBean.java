/*
 * Extends BaseObject and adds a data field holding the PacketListData payload, null until set.
 */
package com.cybenex.carlife.model.orders;

import com.cybenex.carlife.model.BaseObject;

public class PacketListDataBean extends BaseObject{
    private PacketListData data;

    public PacketListData getData() {
        return data;
    }

    public void setData(PacketListData data) {
        this.data = data;
    }
}
