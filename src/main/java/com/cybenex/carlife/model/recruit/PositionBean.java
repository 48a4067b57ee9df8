/*
 * Holds one job position as public fields and supports copying it. clone starts from Object's
 * field-by-field copy. It then replaces the copied address with address.clone() and the welfare
 * reference with a fresh list of the same elements. Adding or removing welfare items on the copy
 * therefore leaves the original's list alone. The five *_id fields start at -1 and are kept next
 * to separate name strings, and toString prints every field in declaration order.
 */
package com.cybenex.carlife.model.recruit;

import com.google.common.collect.Lists;

import java.io.Serializable;
import java.util.List;

public class PositionBean implements Serializable, Cloneable {
    public String id;
    public String title;
    public String company;
    /**
     * Starts at -1 rather than Java's default 0, so an id that is never assigned reads as -1; the
     * same holds for the other four *_id fields below.
     */
    public int job_type_id = -1;
    public String job_type_name;
    public int job_title_id = -1;
    public String job_title_name;
    public int salary_level_id = -1;
    public String salary_level_name;
    public int experience_level_id = -1;
    public String experience_level_name;
    public int education_level_id = -1;
    public String education_level_name;
    public Address address;
    public String remark;
    public int views;
    public int favorites;
    public int status;
    public long created_at;
    public String created_time;
    public List<WelfareBean> welfare;

    @Override
    public String toString() {
        return "PositionBean{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", company='" + company + '\'' +
                ", job_type_id=" + job_type_id +
                ", job_type_name='" + job_type_name + '\'' +
                ", job_title_id=" + job_title_id +
                ", job_title_name='" + job_title_name + '\'' +
                ", salary_level_id=" + salary_level_id +
                ", salary_level_name='" + salary_level_name + '\'' +
                ", experience_level_id=" + experience_level_id +
                ", experience_level_name='" + experience_level_name + '\'' +
                ", education_level_id=" + education_level_id +
                ", education_level_name='" + education_level_name + '\'' +
                ", address=" + address +
                ", remark='" + remark + '\'' +
                ", views=" + views +
                ", favorites=" + favorites +
                ", status=" + status +
                ", created_at=" + created_at +
                ", created_time='" + created_time + '\'' +
                ", welfare=" + welfare +
                '}';
    }

    @Override
    public PositionBean clone() {
        PositionBean bean = null;
        try {
            bean = (PositionBean) super.clone();
            // A null address stays null in the copy; without this check, address.clone() would
            // throw NullPointerException.
            if (address != null)
            bean.address = address.clone();
            if (welfare != null) {
                // The new list holds the same WelfareBean objects, so the elements stay shared:
                // editing one item through the copy also changes it in the original.
                List<WelfareBean> list = Lists.newArrayList();
                list.addAll(welfare);
                bean.welfare = list;
            }
        } catch (CloneNotSupportedException e) {
            // The trace is printed and whatever bean holds is returned: null if super.clone()
            // failed, or a partly filled copy if a later step threw.
            e.printStackTrace();
        }
        return bean;
    }

}
