/*
 * Response model holding an inner entity with OSS bucket and endpoint strings, each with a
 * toString override. The entity is a non-static inner class, so every entity instance is tied to
 * an enclosing result object.
 */
package com.cybenex.carlife.alicloud;

import com.cybenex.carlife.model.BaseObject;

/**
 * OSS 响应信息
 */
public class OSSInfoResult extends BaseObject {

    @Override
    public String toString() {
        return "OSSInfoResult{" +
                "data=" + data +
                '}';
    }

    public OSSInfoEntity data;

    public class OSSInfoEntity {
        /** OSS bucket 名称 */
        public String bucket;
        /** OSS endpoint */
        public String endpoint;

        @Override
        public String toString() {
            return "OSSInfoEntity{" +
                    "bucket='" + bucket + '\'' +
                    ", endpoint='" + endpoint + '\'' +
                    '}';
        }
    }

}
