package com.cybenex.carlife.model.recruit;

import java.io.Serializable;

/**
 * Holds one education record behind getters and setters, with the same school, period, major and
 * degree fields as EducationBean plus two extra ids. The id and local_id fields are Integer, so
 * they read as null until set, while degree_id and both times default to 0. It is Serializable but
 * declares no toString and no serialVersionUID.
 */
public class Educations implements Serializable {
    private String school_title;//	学校名称
    /**
     * Integer rather than int, so it can be null; unboxing a null id into an int throws
     * NullPointerException.
     */
    private Integer id;
    private long begin_time;//	开始时间
    private long end_time;//	结束时间
    private String profession_title;//	专业名称
    private int degree_id;//	学历ID
    private String degree_title;//	学历


    /**
     * A second Integer id beside id. The code here never links the two, so each stays null until
     * it is set on its own.
     */
    private Integer local_id;


    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public void setSchool_title(String school_title) {
        this.school_title = school_title;
    }

    public String getSchool_title() {
        return school_title;
    }

    public void setProfession_title(String profession_title) {
        this.profession_title = profession_title;
    }

    public String getProfession_title() {
        return profession_title;
    }

    public void setDegree_id(int degree_id) {
        this.degree_id = degree_id;
    }

    public int getDegree_id() {
        return degree_id;
    }

    public void setDegree_title(String degree_title) {
        this.degree_title = degree_title;
    }

    public String getDegree_title() {
        return degree_title;
    }

    public void setLocal_id(Integer local_id) {
        this.local_id = local_id;
    }

    public Integer getLocal_id() {
        return local_id;
    }

    public long getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(long begin_time) {
        this.begin_time = begin_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

}
