/*
 * Extends BaseObject and also declares Serializable, so the wrapper and its Serializable
 * WalletMainData payload can be passed through Java serialization together.
 */
package com.cybenex.carlife.model.orders;

import com.cybenex.carlife.model.BaseObject;

import java.io.Serializable;

public class WalletMainDataBean extends BaseObject implements Serializable {
    private WalletMainData data;

    public WalletMainData getData() {
        return data;
    }

    public void setData(WalletMainData data) {
        this.data = data;
    }
}
