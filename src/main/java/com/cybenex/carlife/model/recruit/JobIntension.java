/*
 * Holds one job-intention entry behind getters and setters: a title, an id, the job category and
 * job with their ids, a salary level and an address. The id is an Integer and stays null until
 * set, while the other ids are ints that default to 0. It is Serializable without a
 * serialVersionUID, and nothing here checks that an id matches its title.
 */
package com.cybenex.carlife.model.recruit;

import java.io.Serializable;

/**
 * @Description 求职意向
 */
public class JobIntension implements Serializable {
    private String title;//	标题
    /**
     * Integer rather than int, so unboxing a null id into an int throws NullPointerException.
     */
    private Integer id;
    private int job_type_id;//	职位分类ID
    private String job_type_title;//	职位分类
    private int job_title_id;//	职位ID
    private String job_title;//	职位
    private int salary_level_id;//	薪水ID
    private String salary_level_title;//	薪水描述
    /**
     * When non-null, serializing this object needs Address to be Serializable as well.
     */
    private Address address;//	地址


    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public void setJob_type_id(int job_type_id) {
        this.job_type_id = job_type_id;
    }

    public int getJob_type_id() {
        return job_type_id;
    }

    public void setJob_type_title(String job_type_title) {
        this.job_type_title = job_type_title;
    }

    public String getJob_type_title() {
        return job_type_title;
    }

    public void setJob_title_id(int job_title_id) {
        this.job_title_id = job_title_id;
    }

    public int getJob_title_id() {
        return job_title_id;
    }

    public void setJob_title(String job_title) {
        this.job_title = job_title;
    }

    public String getJob_title() {
        return job_title;
    }

    public void setSalary_level_id(int salary_level_id) {
        this.salary_level_id = salary_level_id;
    }

    public int getSalary_level_id() {
        return salary_level_id;
    }

    public void setSalary_level_title(String salary_level_title) {
        this.salary_level_title = salary_level_title;
    }

    public String getSalary_level_title() {
        return salary_level_title;
    }

    /**
     * Stores the given reference without copying, so later edits to that Address show here.
     */
    public void setAddress(Address address) {
        this.address = address;
    }

    public Address getAddress() {
        return address;
    }
}
