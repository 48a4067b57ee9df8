/*
 * Describes a full resume: intentions, education and work history, user info, work status, remark,
 * pictures and share settings. Each field has a getter and a setter that pass references through
 * unchanged. The lists from getEducations, getExperiences, getJob_intentions and
 * getProduct_picture_urls are the stored lists themselves, so editing them edits this object.
 */
package com.cybenex.carlife.model.recruit;

import com.cybenex.carlife.model.course.AdvShareConfig;
import com.cybenex.carlife.model.orders.OrdersUserInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class ResumeDetails implements Serializable {
    private int id;
    /**
     * A single intention is kept beside the job_intentions list; setting either one leaves the
     * other unchanged.
     */
    private JobIntension job_intention;
    /**
     * An int rather than a boolean, so any value can be stored.
     */
    private int is_favorite;
    /**
     * Share settings use AdvShareConfig here, while Positions and RecruitItems use ShareConfig.
     */
    private AdvShareConfig share_config;
    /**
     * An int with no constants defined here.
     */
    private int mode;
    private ArrayList<Educations> educations;
    private ArrayList<Experiences> experiences;
    /**
     * User data reuses OrdersUserInfo from the orders model.
     */
    private OrdersUserInfo user;
    private ArrayList<JobIntension> job_intentions;
    private int work_status_id;
    private String work_status_title;
    private String remark;
    private ArrayList<String> product_picture_urls;
    /**
     * Stored separately from educations; no method picks the highest entry from that list, so both
     * must be set.
     */
    private Educations max_education;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public JobIntension getJob_intention() {
        return job_intention;
    }

    public void setJob_intention(JobIntension job_intention) {
        this.job_intention = job_intention;
    }

    public int getIs_favorite() {
        return is_favorite;
    }

    public void setIs_favorite(int is_favorite) {
        this.is_favorite = is_favorite;
    }

    public AdvShareConfig getShare_config() {
        return share_config;
    }

    public void setShare_config(AdvShareConfig share_config) {
        this.share_config = share_config;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setEducations(ArrayList<Educations> educations) {
        this.educations = educations;
    }

    public ArrayList<Educations> getEducations() {
        return educations;
    }

    public void setExperiences(ArrayList<Experiences> experiences) {
        this.experiences = experiences;
    }

    public ArrayList<Experiences> getExperiences() {
        return experiences;
    }

    public OrdersUserInfo getUser() {
        return user;
    }

    public void setUser(OrdersUserInfo user) {
        this.user = user;
    }

    public ArrayList<JobIntension> getJob_intentions() {
        return job_intentions;
    }

    public void setJob_intentions(ArrayList<JobIntension> job_intentions) {
        this.job_intentions = job_intentions;
    }

    public int getWork_status_id() {
        return work_status_id;
    }

    public void setWork_status_id(int work_status_id) {
        this.work_status_id = work_status_id;
    }

    public String getWork_status_title() {
        return work_status_title;
    }

    public void setWork_status_title(String work_status_title) {
        this.work_status_title = work_status_title;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public ArrayList<String> getProduct_picture_urls() {
        return product_picture_urls;
    }

    public void setProduct_picture_urls(ArrayList<String> product_picture_urls) {
        this.product_picture_urls = product_picture_urls;
    }

    public Educations getMax_education() {
        return max_education;
    }

    public void setMax_education(Educations max_education) {
        this.max_education = max_education;
    }
}
