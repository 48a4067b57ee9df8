/*
 * Wraps the parsed list of WalletBill entries; null until a parser sets it.
 */
package com.cybenex.carlife.model.orders;

import java.util.ArrayList;

/**
 * Payload of WalletBillDataBean: the bill list.
 */
public class WalletBillData {
    private ArrayList<WalletBill> list;

    public ArrayList<WalletBill> getList() {
        return list;
    }
}
