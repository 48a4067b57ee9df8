/*
 * Reply holding a list of RealNickNameData entries; the list starts empty, not null, before
 * anything fills it.
 */
package com.cybenex.carlife.model;

import com.google.common.collect.Lists;

import java.util.List;

public class RealNickNameResult extends BaseObject {


    public List<RealNickNameData> data = Lists.newArrayList();

    @Override
    public String toString() {
        return "RealNickNameResult{" +
                "data=" + data +
                '}';
    }
}
