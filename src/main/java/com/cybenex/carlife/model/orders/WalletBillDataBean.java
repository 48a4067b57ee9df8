/*
 * Extends BaseObject and wraps one WalletBillData payload in a data field, null until setData is
 * called.
 */
package com.cybenex.carlife.model.orders;

import com.cybenex.carlife.model.BaseObject;

public class WalletBillDataBean extends BaseObject {
    private WalletBillData data;

    public WalletBillData getData() {
        return data;
    }

    public void setData(WalletBillData data) {
        this.data = data;
    }
}
