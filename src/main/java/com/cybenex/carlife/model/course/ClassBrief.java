/*
 * Serializable outline of one class: its lessons, favorite flag, type, alert and remark texts,
 * thumbnail and an error code string. It is filled through setters and handed out through the
 * ClassBriefDataBean wrapper. Only the lessons list has a starting value; every other field keeps
 * the Java default until set.
 */
package com.cybenex.carlife.model.course;

import com.google.common.collect.Lists;

import java.io.Serializable;
import java.util.ArrayList;

public class ClassBrief implements Serializable {
	private String remark;
	/**
	 * Starts as an empty list built with Guava's Lists.newArrayList, so getLessons returns a
	 * non-null list unless setLessons was given null.
	 */
	private ArrayList<LessonsData> lessons = Lists.newArrayList();
	private String alert;
	/**
	 * Stored as a plain int; the class gives the values no meaning and does no checking.
	 */
	private int is_favorite;
	private int type;
	private String err_code;

	private String remark_text;

	/**
	 * 课程缩略图
	 */
	private String thumbnail;

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public String getErr_code() {
		return err_code;
	}

	public void setErr_code(String err_code) {
		this.err_code = err_code;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getRemark() {
		return remark;
	}

	/**
	 * Replaces the list reference itself; the list passed in is not copied.
	 */
	public void setLessons(ArrayList<LessonsData> lessons) {
		this.lessons = lessons;
	}

	/**
	 * Returns the live list, so elements a caller adds or removes change this object.
	 */
	public ArrayList<LessonsData> getLessons() {
		return lessons;
	}

	public void setIs_favorite(int is_favorite) {
		this.is_favorite = is_favorite;
	}

	public int getIs_favorite() {
		return is_favorite;
	}

	public void setAlert(String alert) {
		this.alert = alert;
	}

	public String getAlert() {
		return alert;
	}

	public void setRemark_text(String remark_text) {
		this.remark_text = remark_text;
	}

	public String getRemark_text() {
		return remark_text;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
	
	
}
