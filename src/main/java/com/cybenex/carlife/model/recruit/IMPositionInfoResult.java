/*
 * Wraps IMPositionInfoEntity as a BaseObject response, so the position itself is reached as
 * data.recruit.
 */
package com.cybenex.carlife.model.recruit;

import com.cybenex.carlife.model.BaseObject;

/**
 * @描述 发送职位链接时的职位信息
 */
public class IMPositionInfoResult extends BaseObject {
    public IMPositionInfoEntity data;

    @Override
    public String toString() {
        return "IMPositionInfoResult{" +
                "data=" + data +
                '}';
    }
}
