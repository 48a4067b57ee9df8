/*
 * Represents one recruitment posting: the job, its location, the posting user and company, contact
 * phones, counters and share settings, and it implements Serializable. Almost every field is
 * private with a getter and a setter that store and return values unchanged. messageType and
 * imType are public and have no accessors. Several facts are held twice in different forms, such
 * as the update time as a number and as a string, and experience as one year and as a min/max
 * range. Nothing here keeps those pairs in step.
 */
package com.cybenex.carlife.model.recruit;

import com.cybenex.carlife.model.orders.ShareConfig;

import java.io.Serializable;
import java.util.ArrayList;

public class RecruitItems implements Serializable {
    /**
     * Starts at 0 until set; nothing here stops two items from sharing an id.
     */
    private int id;
    /**
     * Preset to the constant string on every new instance and public, so code reads or overwrites
     * it directly; unlike the private fields it has no getter or setter.
     */
    public String messageType = "TYPE_POSITION_INFO";
    /**
     * Public and not initialized, so it is 0 until assigned.
     */
    public int imType;
    private String title;
    private String salary_level_title;
    /**
     * A single year value kept apart from the min and max years below; setting one does not update
     * the others.
     */
    private int experience_level_year;
    private String street;
    private String city;
    private String remark;
    private String organization_title;
    private String organization_remark;
    private String user_name;
    private String user_avatar;
    private String user_job_title;
    private int user_is_auth;
    private String organization_size_level_title;
    /**
     * status, is_private and job_type are plain ints with no named constants here, so callers must
     * agree on their values.
     */
    private int status;
    private int is_private;
    /**
     * job_type and job_type_id are distinct fields with separate accessors; neither is filled from
     * the other.
     */
    private int job_type;
    private String experience_level_title;
    private String education_level_title;
    private String job_title_name;
    private String county;
    private int is_favorite;
    /**
     * user_id and user_company_id are ints while ali_user_id is a String, so the ids cannot be
     * compared without conversion.
     */
    private int user_id;
    private int user_company_id;
    private String ali_user_id;
    private String province;
    private int user_recruit_count;//当前用户发布的招聘职位数
    /**
     * Stored as an int with no validation.
     */
    private int xzcode;
    /**
     * Stored by reference: setPhone keeps the caller's list and getPhone returns it, so edits
     * through either side are visible to both.
     */
    private ArrayList<String> phone;
    private int experience_level_max_year;
    private int experience_level_min_year;
    /**
     * Changes only through setHits; nothing here increments it.
     */
    private int hits;
    private int job_type_id;
    private ShareConfig share_config;
    /**
     * The numeric and text forms of the update time are set independently, so a caller that
     * changes one must also change the other to keep them matching.
     */
    private long update_time_unix;
    private String update_time;
    /**
     * Welfare entries use IdAndNameData here, while PositionBean uses WelfareBean for the same
     * field name.
     */
    private ArrayList<IdAndNameData> welfare;
    /**
     * Stays null until setCompany is called; the getter returns whatever was last set.
     */
    private Company company;

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setIs_favorite(int is_favorite) {
        this.is_favorite = is_favorite;
    }

    public int getIs_favorite() {
        return is_favorite;
    }

    public void setUser_recruit_count(int user_recruit_count) {
        this.user_recruit_count = user_recruit_count;
    }

    public int getUser_recruit_count() {
        return user_recruit_count;
    }
    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setSalary_level_title(String salary_level_title) {
        this.salary_level_title = salary_level_title;
    }

    public String getSalary_level_title() {
        return salary_level_title;
    }

    public void setExperience_level_year(int experience_level_year) {
        this.experience_level_year = experience_level_year;
    }

    public int getExperience_level_year() {
        return experience_level_year;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getStreet() {
        return street;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

    public void setOrganization_title(String organization_title) {
        this.organization_title = organization_title;
    }

    public String getOrganization_title() {
        return organization_title;
    }

    public void setOrganization_remark(String organization_remark) {
        this.organization_remark = organization_remark;
    }

    public String getOrganization_remark() {
        return organization_remark;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public void setUser_job_title(String user_job_title) {
        this.user_job_title = user_job_title;
    }

    public String getUser_job_title() {
        return user_job_title;
    }

    public void setUser_is_auth(int user_is_auth) {
        this.user_is_auth = user_is_auth;
    }

    public int getUser_is_auth() {
        return user_is_auth;
    }

    public void setOrganization_size_level_title(String organization_size_level_title) {
        this.organization_size_level_title = organization_size_level_title;
    }

    public String getOrganization_size_level_title() {
        return organization_size_level_title;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public int getJob_type() {
        return job_type;
    }

    public void setJob_type(int job_type) {
        this.job_type = job_type;
    }

    public int getIs_private() {
        return is_private;
    }

    public void setIs_private(int is_private) {
        this.is_private = is_private;
    }

    public String getExperience_level_title() {
        return experience_level_title;
    }

    public void setExperience_level_title(String experience_level_title) {
        this.experience_level_title = experience_level_title;
    }

    public String getEducation_level_title() {
        return education_level_title;
    }

    public void setEducation_level_title(String education_level_title) {
        this.education_level_title = education_level_title;
    }

    public String getJob_title_name() {
        return job_title_name;
    }

    public void setJob_title_name(String job_title_name) {
        this.job_title_name = job_title_name;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getAli_user_id() {
        return ali_user_id;
    }

    public void setAli_user_id(String ali_user_id) {
        this.ali_user_id = ali_user_id;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public int getXzcode() {
        return xzcode;
    }

    public void setXzcode(int xzcode) {
        this.xzcode = xzcode;
    }

    public int getExperience_level_max_year() {
        return experience_level_max_year;
    }

    public void setExperience_level_max_year(int experience_level_max_year) {
        this.experience_level_max_year = experience_level_max_year;
    }

    public int getExperience_level_min_year() {
        return experience_level_min_year;
    }

    public void setExperience_level_min_year(int experience_level_min_year) {
        this.experience_level_min_year = experience_level_min_year;
    }

    public int getHits() {
        return hits;
    }

    public void setHits(int hits) {
        this.hits = hits;
    }

    public int getJob_type_id() {
        return job_type_id;
    }

    public void setJob_type_id(int job_type_id) {
        this.job_type_id = job_type_id;
    }

    public int getUser_company_id() {
        return user_company_id;
    }

    public void setUser_company_id(int user_company_id) {
        this.user_company_id = user_company_id;
    }

    public ArrayList<String> getPhone() {
        return phone;
    }

    public void setPhone(ArrayList<String> phone) {
        this.phone = phone;
    }

    public ShareConfig getShare_config() {
        return share_config;
    }

    public void setShare_config(ShareConfig share_config) {
        this.share_config = share_config;
    }

    public long getUpdate_time_unix() {
        return update_time_unix;
    }

    public void setUpdate_time_unix(long update_time_unix) {
        this.update_time_unix = update_time_unix;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public ArrayList<IdAndNameData> getWelfare() {
        return welfare;
    }

    /**
     * Replaces the list reference; passing null clears the welfare entries.
     */
    public void setWelfare(ArrayList<IdAndNameData> welfare) {
        this.welfare = welfare;
    }

    public Company getCompany() {
        return company;
    }

    public void setCompany(Company company) {
        this.company = company;
    }
}
