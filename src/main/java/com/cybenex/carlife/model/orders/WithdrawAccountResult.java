/*
 * Extends BaseObject with a public data field holding the WithdrawAccountEntityList, so the
 * accounts are reached as data.cash_list.
 */
package com.cybenex.carlife.model.orders;

import com.cybenex.carlife.model.BaseObject;

public class WithdrawAccountResult extends BaseObject {

    public WithdrawAccountEntityList data;

    @Override
    public String toString() {
        return "WithdrawAccountResult{" +
                "data=" + data +
                '}';
    }
}
