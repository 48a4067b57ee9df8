/*
 * Holds one saved résumé summary as public fields: candidate name, avatar, status, address, and
 * level and job descriptions. It is Serializable with a fixed serialVersionUID.
 */
package com.cybenex.carlife.model.recruit;

import java.io.Serializable;

public class CollectResumeBean implements Serializable {

    /**
     * Fixed so that serialized copies stay readable after compatible edits; changing it makes
     * earlier serialized data fail to deserialize.
     */
    private static final long serialVersionUID = 1144852121L;

    public int id;
    public String name;
    public String avatar;
    /**
     * An int here, while ManagerUserInfoBean keeps its authentication as a boolean.
     */
    public int authentication;
    public String job_status;
    /**
     * When non-null, serializing this bean needs Address to be Serializable as well.
     */
    public Address address;
    public String experience_level_year;
    public String education_level;
    public String salary_level;
    public String job_type;
    public String job_title;
    public String summary;

    @Override
    public String toString() {
        return "CollectResumeBean{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", avatar='" + avatar + '\'' +
                ", authentication=" + authentication +
                ", job_status='" + job_status + '\'' +
                ", address=" + address +
                ", experience_level_year='" + experience_level_year + '\'' +
                ", education_level='" + education_level + '\'' +
                ", salary_level='" + salary_level + '\'' +
                ", job_type='" + job_type + '\'' +
                ", job_title='" + job_title + '\'' +
                ", summary='" + summary + '\'' +
                '}';
    }
}
