package com.cybenex.carlife.model.recruit;

import com.cybenex.carlife.model.BaseObject;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, but ManagerPositionBean is a non-static inner class that does not implement
 * Serializable, so serializing with data set fails.
 */
public class EnterpriseManagerPositionResult extends BaseObject implements Serializable {


    public ManagerPositionBean data;

    @Override
    public String toString() {
        return "ManagerPositionBean{" +
                "data=" + data +
                '}';
    }

    public class ManagerPositionBean {
        public PagerBean pager;             // Pager
        public List<PositionBean> list;             // 列表

        @Override
        public String toString() {
            // There is no comma before "list", so the two parts run together in logs.
            return "ManagerPositionBean{" +
                    "pager=" + pager +
                    "list=" + list +
                    '}';
        }
    }

}
