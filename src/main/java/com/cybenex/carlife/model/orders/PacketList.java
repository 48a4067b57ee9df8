/*
 * One red packet, read-only except for status, whose setter lets the packet's state be updated in
 * place. value is a long in cents, so 500 means 5.00.
 */
package com.cybenex.carlife.model.orders;

import java.io.Serializable;

/**
 * One red packet. value is in cents.
 */
public class PacketList implements Serializable {
    private int id;
    private String title;
    private String act_name;
    private String remark;
    private long value;
    private int status;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAct_name() {
        return act_name;
    }

    public String getRemark() {
        return remark;
    }

    public long getValue() {
        return value;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
