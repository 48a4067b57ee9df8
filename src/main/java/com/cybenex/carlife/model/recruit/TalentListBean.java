/*
 * Holds one talent-list entry as public fields, with a toString that prints every field.
 */
package com.cybenex.carlife.model.recruit;

import java.io.Serializable;

public class TalentListBean implements Serializable {
    /**
     * A fixed serialVersionUID stops Java serialization from computing one from the class shape,
     * so adding a field does not by itself make older serialized copies unreadable.
     */
    private static final long serialVersionUID = 1144852121L;
    public int id;
    public String name;
    public String avatar;
    public int authentication;
    public String job_status;
    public Address address;
    /**
     * An int here, while TalentDetailsBean keeps the same name as a String.
     */
    public int experience_level_year;
    public String education_level;
    public String salary_level;
    public String job_type;
    public String job_title;
    public String summary;

    @Override
    public String toString() {
        return "TalentListBean{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", avatar='" + avatar + '\'' +
                ", authentication=" + authentication +
                ", job_status='" + job_status + '\'' +
                ", address=" + address +
                ", experience_level_year=" + experience_level_year +
                ", education_level='" + education_level + '\'' +
                ", salary_level='" + salary_level + '\'' +
                ", job_type='" + job_type + '\'' +
                ", job_title='" + job_title + '\'' +
                ", summary='" + summary + '\'' +
                '}';
    }
}
