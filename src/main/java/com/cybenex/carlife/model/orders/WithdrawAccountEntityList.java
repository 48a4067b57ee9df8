/*
 * Wraps the withdrawal accounts in a public cash_list field, null until assigned; toString prints
 * each entry through its own toString.
 */
package com.cybenex.carlife.model.orders;

import java.io.Serializable;
import java.util.List;

public class WithdrawAccountEntityList implements Serializable {
    public List<WithdrawAccountEntity> cash_list;

    @Override
    public String toString() {
        return "WithdrawAccountEntityList{" +
                "cash_list=" + cash_list +
                '}';
    }
}
