/*
 * Holds one talent's detail record as public fields, including address, education and work history
 * and share settings, with a toString for logging.
 */
package com.cybenex.carlife.model.recruit;

import com.cybenex.carlife.model.course.AdvShareConfig;

import java.io.Serializable;
import java.util.List;

public class TalentDetailsBean implements Serializable {
    public int id;
    /**
     * user_id is a String here, while RecruitItems stores user_id as an int.
     */
    public String user_id;
    public String name;
    public String avatar;
    /**
     * authentication is an int, so callers decide what each value means.
     */
    public int authentication;
    public String work_status_name;
    /**
     * Experience years are text here but an int in TalentListBean, so moving values between the
     * two needs conversion.
     */
    public String experience_level_year;
    public String education_level_name;
    public String summary;
    public Address address;
    /**
     * Education and work history use EducationBean and ExperienceBean, not the Educations and
     * Experiences types that ResumeDetails uses.
     */
    public List<EducationBean> educations;
    public List<ExperienceBean> experiences;
    public String job_type_name;
    public String job_title_name;
    public String salary_level_name;
    public String ali_user_id;
    public int is_favorite;
    public AdvShareConfig share_config;

    @Override
    public String toString() {
        return "TalentDetailsBean{" +
                "id=" + id +
                ", user_id='" + user_id + '\'' +
                ", name='" + name + '\'' +
                ", avatar='" + avatar + '\'' +
                ", authentication=" + authentication +
                ", work_status_name='" + work_status_name + '\'' +
                ", experience_level_year='" + experience_level_year + '\'' +
                ", education_level_name='" + education_level_name + '\'' +
                ", summary='" + summary + '\'' +
                ", address=" + address +
                ", job_type_name='" + job_type_name + '\'' +
                ", job_title_name='" + job_title_name + '\'' +
                ", salary_level_name='" + salary_level_name + '\'' +
                ", educations=" + educations +
                ", experiences=" + experiences +
                ", ali_user_id='" + ali_user_id + '\'' +
                ", is_favorite='" + is_favorite + '\'' +
                '}';
    }
}
