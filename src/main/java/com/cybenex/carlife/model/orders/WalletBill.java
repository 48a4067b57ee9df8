/*
 * Read-only bill entry. over is a long in cents, so 1050 means 10.50, while name is a string that
 * must be parsed for the amount it holds.
 */
package com.cybenex.carlife.model.orders;

/**
 * One wallet bill entry. over is the balance in cents, name holds an amount in cents.
 */
public class WalletBill {
    private String name;
    private String remark;
    private String time;
    private long over;

    public String getName() {
        return name;
    }

    public String getRemark() {
        return remark;
    }

    public String getTime() {
        return time;
    }

    public long getOver() {
        return over;
    }
}
