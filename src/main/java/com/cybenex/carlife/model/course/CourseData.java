/*
 * Serializable record of one course as the course lists, search results and single-course
 * responses carry it. It is built with the no-argument constructor and then filled through
 * setters, so every field holds its Java default (0 or null) until set. The only exception is the
 * delete mark, which starts at DELETE_MARK_NO. The class stores values as given and checks none of
 * them against the ranges its comments describe.
 */
package com.cybenex.carlife.model.course;

import java.io.Serializable;

public class CourseData implements Serializable {
	private int id;
	
	/**
	 * course type 
	 */
	private int type;
	
	/**
	 * 0 未知  1 车主   2 维修工
	 */
	private int job_type;
	
	/**
	 * 位图：1：基础共享，2：新手入门, 4：1-2年, 8: 3-5年  16: 5-7年 64: 7-10 128:10年以上
	 */
	private int grade;

	private String grade_title;
	/**
	 * 是否免费课程
	 */
	private int is_free;

	/**
	 * 课程价格
	 */
	private int price;

	private int is_private;

	private String owner_name;

	private String owner_id;

	private String title;

	private String remark;

	private String thumbnail;

	private int number;
	
	private int student_count;

	private int views;
	
	/**
	 * Value of is_delete_mark for a course with no delete mark; it is also the starting value of
	 * that field.
	 */
	public static final int DELETE_MARK_NO = 0;
	
	/**
	 * 用戶的課程列表需要加一个删除标识
	 */
	public static final int DELETE_MARK_YES = 1;
	
	/**
	 * A new course therefore reads as unmarked, and setIs_delete_mark accepts any int, not just
	 * the two constants.
	 */
	private int is_delete_mark = DELETE_MARK_NO;
	
	public int getIs_delete_mark() {
		return is_delete_mark;
	}

	public void setIs_delete_mark(int is_delete_mark) {
		this.is_delete_mark = is_delete_mark;
	}

	public void setIs_free(int is_free) {
		this.is_free = is_free;
	}

	/**
	 * Leaves every field at its default, so an object built here and never filled prints ids and
	 * counts as 0 and texts as null.
	 */
	public CourseData() {

	}

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}
	
	public void setJob_type(int job_type) {
		this.job_type = job_type;
	}

	public int getJob_type() {
		return job_type;
	}

	public void setGrade(int grade) {
		this.grade = grade;
	}

	public int getGrade() {
		return grade;
	}

	public int getIs_free() {
		return is_free;
	}

	/**
	 * Kept as an int, so any fractional amount must be encoded by the caller before it is set.
	 */
	public void setPrice(int price) {
		this.price = price;
	}

	public int getPrice() {
		return price;
	}

	public void setIs_private(int is_private) {
		this.is_private = is_private;
	}

	public int getIs_private() {
		return is_private;
	}

	public void setOwner_name(String owner_name) {
		this.owner_name = owner_name;
	}

	public String getOwner_name() {
		return owner_name;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getRemark() {
		return remark;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public int getNumber() {
		return number;
	}

	public void setGrade_title(String grade_title) {
		this.grade_title = grade_title;
	}

	public String getGrade_title() {
		return grade_title;
	}

	public void setStudent_count(int student_count) {
		this.student_count = student_count;
	}

	public int getStudent_count() {
		return student_count;
	}

	public void setOwner_id(String owner_id) {
		this.owner_id = owner_id;
	}

	public String getOwner_id() {
		return owner_id;
	}

	public void setViews(int views) {
		this.views = views;
	}

	public int getViews() {
		return views;
	}

	@Override
	public String toString() {
		// String fields are quoted and number fields are not; views is not part of the output.
		return "CourseData{id=" + id + ", type=" + type + ", job_type=" + job_type + ", grade=" + grade
				+ ", grade_title='" + grade_title + "', is_free=" + is_free + ", price=" + price
				+ ", is_private=" + is_private + ", owner_name='" + owner_name + "', owner_id='" + owner_id
				+ "', title='" + title + "', remark='" + remark + "', thumbnail='" + thumbnail
				+ "', number=" + number + ", student_count=" + student_count 
				+ ", is_delete_mark=" + is_delete_mark + "}";
	}
	
}
