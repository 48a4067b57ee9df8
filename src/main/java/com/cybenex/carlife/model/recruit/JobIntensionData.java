/*
 * Holds a job seeker's summary behind getters and setters: name, avatar, work status, city,
 * degree, job grade, seniority, two counts and a list of JobIntension entries. Nothing is
 * computed. The counts are stored as given rather than derived from any list, so
 * favorite_recruits_count need not match anything held here.
 */
package com.cybenex.carlife.model.recruit;

import java.util.ArrayList;

public class JobIntensionData {
    private String user_name;//			用户昵称
    private String user_avatar;//		用户头像URL
    private String work_status_title;// 			当前工作状态
    private String city;//			城市
    private String degree_title;//		学历
    private String job_grade_title;//	职位头衔
    /**
     * An int that reads 0 when unset, so a missing value and zero years look the same.
     */
    private int seniority;//			工作经验
    /**
     * Both counts default to 0 when never set; neither is checked against another field.
     */
    private int favorite_recruits_count;//收藏职位数
    private int company_blacklist_count;//拉黑企业数
    /**
     * Null until set. The setter and getter pass the same ArrayList through, so changes a caller
     * makes to it show here.
     */
    private ArrayList<JobIntension> job_intensions;//	求职意向数组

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

    public void setWork_status_title(String work_status_title) {
        this.work_status_title = work_status_title;
    }

    public String getWork_status_title() {
        return work_status_title;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }

    public void setDegree_title(String degree_title) {
        this.degree_title = degree_title;
    }

    public String getDegree_title() {
        return degree_title;
    }

    public void setJob_grade_title(String job_grade_title) {
        this.job_grade_title = job_grade_title;
    }

    public String getJob_grade_title() {
        return job_grade_title;
    }

    public void setSeniority(int seniority) {
        this.seniority = seniority;
    }

    public int getSeniority() {
        return seniority;
    }

    public void setJob_intensions(ArrayList<JobIntension> job_intensions) {
        this.job_intensions = job_intensions;
    }

    public ArrayList<JobIntension> getJob_intensions() {
        return job_intensions;
    }


    public void setFavorite_recruits_count(int favorite_recruits_count) {
        this.favorite_recruits_count = favorite_recruits_count;
    }

    public int getFavorite_recruits_count() {
        return favorite_recruits_count;
    }

    public void setCompany_blacklist_count(int company_blacklist_count) {
        this.company_blacklist_count = company_blacklist_count;
    }

    public int getCompany_blacklist_count() {
        return company_blacklist_count;
    }
}
