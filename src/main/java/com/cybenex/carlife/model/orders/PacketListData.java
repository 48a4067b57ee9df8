/*
 * Payload of a packet list response: the list entries, a sharing configuration and a share_self
 * string, each a plain field that stays null until set.
 */
package com.cybenex.carlife.model.orders;

import java.util.ArrayList;

public class PacketListData {
    /**
     * The getter hands back this same list instance, so changes through it affect this object.
     */
    private ArrayList<PacketList> list;
    private ShareConfig share_config;
    private String share_self;

    public ArrayList<PacketList> getList() {
        return list;
    }

    public void setList(ArrayList<PacketList> list) {
        this.list = list;
    }

    public ShareConfig getShare_config() {
        return share_config;
    }

    public void setShare_config(ShareConfig share_config) {
        this.share_config = share_config;
    }

    public String getShare_self() {
        return share_self;
    }

    public void setShare_self(String share_self) {
        this.share_self = share_self;
    }
}
