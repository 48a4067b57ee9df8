/*
 * Wraps enterprise manager data as a BaseObject response, where data holds a user-info block plus
 * job and favorite totals. Both nested classes are inner, non-static classes, so each instance is
 * tied to an enclosing EnterpriseInfoManagerResult.
 */
package com.cybenex.carlife.model.recruit;

import com.cybenex.carlife.model.BaseObject;

public class EnterpriseInfoManagerResult extends BaseObject {
    public EnterpriseInfoManagerBean data;

    @Override
    public String toString() {
        // Prints under the label EnterpriseInfoResult, which the EnterpriseInfoResult class also
        // uses.
        return "EnterpriseInfoResult{" +
                "data=" + data +
                '}';
    }

    public class EnterpriseInfoManagerBean {
        public ManagerUserInfoBean user_info;               // userinfo
        public int job_total;                   // 发布职位数
        public int favorite_total;                  // 收藏简历数

        @Override
        public String toString() {
            // Prints the int totals inside quotes, e.g. job_total='3'.
            return "EnterpriseInfoManagerBean{" +
                    "user_info=" + user_info +
                    ", job_total='" + job_total + '\'' +
                    ", favorite_total='" + favorite_total + '\'' +
                    '}';
        }
    }

    public class ManagerUserInfoBean {
        public String name;                 // 用户昵称
        public String job;                  // 用户职位
        public String avatar;               // 用户头像URL
        /**
         * A boolean here, while CollectResumeBean keeps authentication as an int.
         */
        public boolean authentication;               // 是否认证
        public String company_title;            // 名称

        @Override
        public String toString() {
            return "ManagerUserInfoBean{" +
                    "name='" + name + '\'' +
                    ", job='" + job + '\'' +
                    ", avatar='" + avatar + '\'' +
                    ", authentication='" + authentication + '\'' +
                    ", company_title='" + company_title + '\'' +
                    '}';
        }
    }

}
