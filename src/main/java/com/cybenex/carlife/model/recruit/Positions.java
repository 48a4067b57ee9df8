/*
 * Carries one recruitment position in private fields behind plain getters and setters, and extends
 * BaseObject. Each setter stores the value as given and each getter returns the same reference. A
 * caller that changes the list from getPhone or the ShareConfig from getShare_config therefore
 * changes this object too. No method checks or converts values, so every field is null or 0 until
 * set.
 */
package com.cybenex.carlife.model.recruit;

import com.cybenex.carlife.model.BaseObject;
import com.cybenex.carlife.model.orders.ShareConfig;

import java.util.ArrayList;

/**
 * 招聘职位信息
 */

public class Positions extends BaseObject {
    private int id;
    private String title;
    private String salary_level_title;
    private String street;
    private String update_time;
    private String organization_title;
    private String user_name;
    /**
     * Several phone numbers can be held; the list may be null or empty, and neither case is
     * guarded here.
     */
    private ArrayList<String> phone;
    /**
     * Kept as an int rather than a boolean; no method here maps its values.
     */
    private int is_favorite;
    private String remark;
    /**
     * Uses ShareConfig from the orders model, unlike the AdvShareConfig used by the resume and
     * talent classes.
     */
    private ShareConfig share_config;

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

    public void setStreet(String street) {
        this.street = street;
    }

    public String getStreet() {
        return street;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setOrganization_title(String organization_title) {
        this.organization_title = organization_title;
    }

    public String getOrganization_title() {
        return organization_title;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setPhone(ArrayList<String> phone) {
        this.phone = phone;
    }

    public ArrayList<String> getPhone() {
        return phone;
    }

    public void setIs_favorite(int is_favorite) {
        this.is_favorite = is_favorite;
    }

    public int getIs_favorite() {
        return is_favorite;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

    public ShareConfig getShare_config() {
        return share_config;
    }

    public void setShare_config(ShareConfig share_config) {
        this.share_config = share_config;
    }
}
