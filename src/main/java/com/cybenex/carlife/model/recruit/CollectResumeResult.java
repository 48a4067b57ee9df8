/*
 * Wraps a list of CollectResumeBean entries as a BaseObject response's data field. It is declared
 * Serializable, and toString prints the list.
 */
package com.cybenex.carlife.model.recruit;

import com.cybenex.carlife.model.BaseObject;

import java.io.Serializable;
import java.util.List;

/**
 * 收藏的简历
 */
public class CollectResumeResult extends BaseObject implements Serializable {

    public List<CollectResumeBean> data;

    @Override
    public String toString() {
        return "CollectResumeResult{" +
                "data=" + data +
                '}';
    }
}
