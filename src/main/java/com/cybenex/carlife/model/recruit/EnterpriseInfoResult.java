/*
 * Wraps one EnterpriseInfoBean as the data field of a BaseObject response, printing it through the
 * bean's toString.
 */
package com.cybenex.carlife.model.recruit;

import com.cybenex.carlife.model.BaseObject;

public class EnterpriseInfoResult extends BaseObject {
    public EnterpriseInfoBean data;

    @Override
    public String toString() {
        return "EnterpriseInfoResult{" +
                "data=" + data +
                '}';
    }
}
