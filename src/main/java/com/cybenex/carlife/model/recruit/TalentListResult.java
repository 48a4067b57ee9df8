/*
 * Wraps a page of talent data on BaseObject; TalentDataBean holds a pager and the list in three
 * forms (Object, raw List, Gson JsonArray), none filled from another here.
 */
package com.cybenex.carlife.model.recruit;

import com.google.gson.JsonArray;
import com.cybenex.carlife.model.BaseObject;

import java.io.Serializable;
import java.util.List;

public class TalentListResult extends BaseObject implements Serializable {
    public TalentDataBean data;

    @Override
    public String toString() {
        return "TalentListResult{" +
                "data=" + data +
                '}';
    }

    /**
     * A non-static inner class, so each instance holds a reference to its enclosing
     * TalentListResult and cannot be created without one.
     */
    public class TalentDataBean {
        public PagerBean pager;
        public Object list_raw;
        public List realList;
        public JsonArray list;

        @Override
        public String toString() {
            return "TalentDataBean{" +
                    "pager=" + pager +
                    "_raw=" + list_raw +
                    "list=" + list +
                    "realList=" + realList +
                    '}';
        }
    }
}
