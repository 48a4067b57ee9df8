/*
 * Holds a resume summary as public fields, with a toString that prints field names and values.
 */
package com.cybenex.carlife.model.recruit;

import com.cybenex.carlife.model.course.AdvShareConfig;

import java.io.Serializable;

public class ResumeCaptureDetails implements Serializable {
    public int id;
    public int job_type_id;
    public int work_status_id;
    public String work_status_title;
    public String remark;
    /**
     * Picture URLs are one String here, whereas ResumeDetails keeps them as a list.
     */
    public String product_picture_urls;
    public String user_name;
    public String user_phone;
    /**
     * Seniority is text here, so a numeric comparison needs parsing first.
     */
    public String user_seniority;
    public String job_title;
    public String job_salary_level_title;
    public String max_education;
    public String job_area;
    /**
     * The area code is a String here, while RecruitItems keeps xzcode as an int.
     */
    public String job_area_xzcode;
    /**
     * created_at and created_at_alias are separate values; nothing derives the alias from the
     * timestamp.
     */
    public long created_at;
    /**
     * status is a String here, unlike the int status fields in the other models.
     */
    public String status;
    public String created_at_alias;
    public int mode;
    public AdvShareConfig share_config;
    public int is_favorite;

    @Override
    public String toString() {
        return "ResumeCaptureDetails{" +
                "id=" + id +
                ", job_type_id=" + job_type_id +
                ", work_status_id=" + work_status_id +
                ", work_status_title='" + work_status_title + '\'' +
                ", remark='" + remark + '\'' +
                ", product_picture_urls='" + product_picture_urls + '\'' +
                ", user_name='" + user_name + '\'' +
                ", user_phone='" + user_phone + '\'' +
                ", user_seniority='" + user_seniority + '\'' +
                ", job_title='" + job_title + '\'' +
                ", job_salary_level_title='" + job_salary_level_title + '\'' +
                ", max_education='" + max_education + '\'' +
                ", job_area='" + job_area + '\'' +
                ", job_area_xzcode='" + job_area_xzcode + '\'' +
                ", created_at=" + created_at +
                ", status='" + status + '\'' +
                ", created_at_alias='" + created_at_alias + '\'' +
                ", mode=" + mode +
                ", share_config=" + share_config +
                '}';
    }
}
