/*
 * Adds a server id and a local id to ExperienceBean, and exposes that class's company, job_title,
 * begin_time and end_time fields through getters and setters, so those fields must be visible to
 * this subclass. Both ids are boxed and each can be null; the times are longs that default to 0.
 */
package com.cybenex.carlife.model.recruit;

/**
 * A work experience of a resume: the fields of ExperienceBean plus the server id and a local id.
 */
public class Experiences extends ExperienceBean {
    /**
     * Null means no server id has been assigned yet.
     */
    private Integer id;
    /**
     * A client-side key, so new entries can be told apart before the server assigns an id.
     */
    private Integer local_id;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getLocal_id() {
        return local_id;
    }

    /**
     * local_id is independent of id, so setting one never changes the other.
     */
    public void setLocal_id(Integer local_id) {
        this.local_id = local_id;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getJob_title() {
        return job_title;
    }

    public void setJob_title(String job_title) {
        this.job_title = job_title;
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
