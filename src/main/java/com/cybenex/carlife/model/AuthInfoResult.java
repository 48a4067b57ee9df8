/*
 * Models the reply that carries a user's certification record: the inherited BaseObject status
 * fields plus a data object holding the selectable job types and the user's own record, which
 * nests the identity photos and a list of certificate photos. Each toString chains through data,
 * mine and id_photos by string concatenation, so a null level prints as null instead of throwing.
 * The nested classes are inner, not static, so Java code creating one needs an enclosing instance,
 * as in result.new AuthInfoEntity().
 */
package com.cybenex.carlife.model;

import com.google.common.collect.Lists;
import com.cybenex.carlife.model.recruit.IdAndNameData;

import java.io.Serializable;
import java.util.List;

public class AuthInfoResult extends BaseObject {

    public AuthInfoEntity data;

    @Override
    public String toString() {
        return "AuthInfoResult{" +
                "data=" + data +
                '}';
    }

    public class AuthInfoEntity implements Serializable {
        /**
         * Starts as an empty list, so a fresh entity can be iterated without a null check as long
         * as nothing assigns null to it.
         */
        public List<IdAndNameData> job_types = Lists.newArrayList();
        public AuthInfoMineBean mine;

        @Override
        public String toString() {
            return "AuthInfoEntity{" +
                    "job_types=" + job_types +
                    ", mine=" + mine +
                    '}';
        }
    }

    public class AuthInfoMineBean implements Serializable{
        public String status;  //0-未认证；1-等待审核；2-审核通过；3-审核被拒绝；
        /**
         * Starts at -1, outside the 0 to 3 codes listed beside it, so a record whose auth_status
         * is never assigned reads as none of those states.
         */
        public int auth_status = -1;   //0-未认证；1-等待审核；2-审核通过；3-审核被拒绝；
        public String remark;
        public String real_name;
        public String id_code;
        public int job_type;
        public int job_title;
        public String seniority;
        public AuthInfoIdPhotoBean id_photos;
        public List<String> cert_photos;

        @Override
        public String toString() {
            return "AuthInfoMineBean{" +
                    "status='" + status + '\'' +
                    ", remark='" + remark + '\'' +
                    ", real_name='" + real_name + '\'' +
                    ", id_code='" + id_code + '\'' +
                    ", job_type='" + job_type + '\'' +
                    ", job_title='" + job_title + '\'' +
                    ", seniority='" + seniority + '\'' +
                    ", id_photos=" + id_photos +
                    ", cert_photos=" + cert_photos +
                    '}';
        }
    }

    public class AuthInfoIdPhotoBean implements Serializable {
        public String card_front;
        public String card_back;
        public String head;

        @Override
        public String toString() {
            return "AuthInfoIdPhotoBean{" +
                    "card_front='" + card_front + '\'' +
                    ", card_back='" + card_back + '\'' +
                    ", head='" + head + '\'' +
                    '}';
        }
    }
}
