/*
 * Three public long amounts, balance, used and coupon, each 0 until assigned; toString prints all
 * three, e.g. AccountInfoBean{balance=500, used=20, coupon=0}.
 */
package com.cybenex.carlife.model.orders;

public class AccountInfoBean {
    public long balance;
    public long used;
    public long coupon;

    @Override
    public String toString() {
        return "AccountInfoBean{" +
                "balance=" + balance +
                ", used=" + used +
                ", coupon=" + coupon +
                '}';
    }
}
