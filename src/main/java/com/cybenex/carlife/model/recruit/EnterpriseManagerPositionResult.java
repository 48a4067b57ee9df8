package com.cybenex.carlife.model.recruit;

import com.cybenex.carlife.model.BaseObject;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable; ManagerPositionBean is a non-static inner class that also implements
 * Serializable, so it can be serialized with data set.
 */
public class EnterpriseManagerPositionResult extends BaseObject implements Serializable {


    public ManagerPositionBean data;

    @Override
    public String toString() {
        return "ManagerPositionBean{" +
                "data=" + data +
                '}';
    }

    public class ManagerPositionBean implements Serializable {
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
