/*
 * Describes one withdrawal account with public id, name, account and default-flag fields, read
 * directly and printed in full by toString.
 */
package com.cybenex.carlife.model.orders;

import java.io.Serializable;

public class WithdrawAccountEntity implements Serializable {
    public int id;
    public String name;
    public String account;
    //是否为默认卡号，1表示是，0表示否
    public int _default;

    @Override
    public String toString() {
        return "WithdrawAccountEntity{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", account='" + account + '\'' +
                ", _default=" + _default +
                '}';
    }
}
