/*
 * Reply describing an available app version: a must flag, a version number, a remark, a download
 * string, a size and an md5 string, on top of the inherited status fields.
 */
package com.cybenex.carlife.model;

public class UpdateVersionResult extends BaseObject {

    public UpdateVersionEntity data;

    @Override
    public String toString() {
        return "UpdateVersionResult{" +
                "data=" + data +
                '}';
    }

    public class UpdateVersionEntity {
        /**
         * must : true
         * version : 2
         * remark : 测试
         * size : 123456
         * md5 : 23423423
         */

        public boolean must;
        /**
         * An int, so versions compare numerically: 10 is newer than 9, which a string comparison
         * would get wrong.
         */
        public int version;
        public String remark;
        public String download;
        /**
         * An int, so the largest size it can hold is 2147483647.
         */
        public int size;
        public String md5;

        @Override
        public String toString() {
            return "UpdateVersionEntity{" +
                    "must=" + must +
                    ", version=" + version +
                    ", remark='" + remark + '\'' +
                    ", download='" + download + '\'' +
                    ", size=" + size +
                    ", md5='" + md5 + '\'' +
                    '}';
        }
    }
}
