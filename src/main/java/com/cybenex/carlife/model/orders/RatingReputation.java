/*
 * Read-only reputation entry. It holds created_time as a long next to created_time_format, a
 * ready-made display string, and the author's OrdersUserInfo in create_user.
 */
package com.cybenex.carlife.model.orders;

/**
 * One reputation entry left for an orders user.
 */
public class RatingReputation {
    private String info;
    private String remark;
    private long created_time;
    private String created_time_format;
    private OrdersUserInfo create_user;

    public String getInfo() {
        return info;
    }

    public String getRemark() {
        return remark;
    }

    public long getCreated_time() {
        return created_time;
    }

    public String getCreated_time_format() {
        return created_time_format;
    }

    public OrdersUserInfo getCreate_user() {
        return create_user;
    }
}
