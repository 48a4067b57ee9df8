/*
 * Serializable record of a course in the viewing history. Besides the course fields it holds the
 * last time as a string, the chapter label, the chapter id and how many milliseconds of that
 * chapter were watched. Most fields are public and set directly; only is_delete also has a setter
 * and getter. Fields keep Java defaults except type, which starts at -1.
 */
package com.cybenex.carlife.model.course;

import java.io.Serializable;

public class HisCourseBean implements Serializable {

    public int id;

    /**
     * Starts at -1 rather than 0, so a record whose type was never assigned can be told apart from
     * one whose type is 0.
     */
    public int type = -1;

    public int job_type;

    public int grade;

    public String grade_title;

    public int is_free;

    public int price;

    public int is_private;

    public String owner_name;

    public String title;

    public String thumbnail;

    public int number;

    public String remark;

    /**
     * Kept as raw text; nothing here parses it.
     */
    public String last_time;

    /*
     * 章节label
     */
    public String remark_text;

    /**
     * 对应章节id
     */
    public int child_course_id;

    /**
     * 对应章节观看毫秒数
     */
    public int child_his_play_ms = 0;

    /**
     * Public like the other fields, so the setter and getter below are only one of two ways to
     * reach it.
     */
    public boolean is_delete;

    
    
    public void setIs_delete(boolean is_delete) {
		this.is_delete = is_delete;
	}

	/**
	 * Named with get rather than is, so tools that look for getter names on a boolean find it by
	 * that name.
	 */
	public boolean getIs_delete() {
		return is_delete;
	}

	@Override
    public String toString()
    {
        // Text fields are printed in single quotes except last_time, which is printed bare;
        // is_delete does not appear in the output.
        return "HisCourseBean{" +
                "id=" + id +
                ", type=" + type +
                ", job_type=" + job_type +
                ", grade=" + grade +
                ", grade_title='" + grade_title + '\'' +
                ", is_free=" + is_free +
                ", price=" + price +
                ", is_private=" + is_private +
                ", owner_name='" + owner_name + '\'' +
                ", title='" + title + '\'' +
                ", thumbnail='" + thumbnail + '\'' +
                ", number=" + number +
                ", remark='" + remark + '\'' +
                ", remark_text='" + remark_text + '\'' +
                ", child_course_id=" + child_course_id +
                ", child_his_play_ms=" + child_his_play_ms +
                ", last_time=" + last_time +
                '}';
    }
}
