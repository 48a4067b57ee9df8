/*
 * Holds a wallet summary: balance, locked balance, used amount, coupon amount and a pay_password
 * string, each stored as given through plain accessors.
 */
package com.cybenex.carlife.model.orders;

import java.io.Serializable;

public class WalletMainData implements Serializable {

    /**
     * Amounts are long, so totals above the int limit of 2147483647 still fit; no relation among
     * the four values is kept here, each is set on its own.
     */
    private long balance, balance_locked, used, coupon;
    private String pay_password;

    public long getBalance() {
        return balance;
    }

    public void setBalance(long balance) {
        this.balance = balance;
    }

    public long getBalance_locked() {
        return balance_locked;
    }

    public void setBalance_locked(long balance_locked) {
        this.balance_locked = balance_locked;
    }

    public long getUsed() {
        return used;
    }

    public void setUsed(long used) {
        this.used = used;
    }

    public long getCoupon() {
        return coupon;
    }

    public void setCoupon(long coupon) {
        this.coupon = coupon;
    }

    public String getPay_password() {
        return pay_password;
    }

    public void setPay_password(String pay_password) {
        this.pay_password = pay_password;
    }

    @Override
    public String toString() {
        return "WalletMainData{" +
                "balance=" + balance +
                ", balance_locked=" + balance_locked +
                ", used=" + used +
                ", coupon=" + coupon +
                ", pay_password='" + pay_password + '\'' +
                '}';
    }
}
