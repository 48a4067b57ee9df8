/*
 * Holds two public long limits, max_order_amount and max_bargain_amount, which stay 0 until
 * assigned; toString prints both.
 */
package com.cybenex.carlife.model.orders;

public class GlobalConfigData {
    public long max_order_amount;
    public long max_bargain_amount;

    @Override
    public String toString() {
        return "GlobalConfigData{" +
                "max_order_amount=" + max_order_amount +
                ", max_bargain_amount=" + max_bargain_amount +
                '}';
    }
}
