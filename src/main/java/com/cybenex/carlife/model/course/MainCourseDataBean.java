/*
 * Response wrapper for the home page course list; its payload is a list of CourseData, held by
 * reference and null until set.
 */
package com.cybenex.carlife.model.course;

import com.cybenex.carlife.model.BaseObject;

import java.util.ArrayList;

/**
 * 首页课程列表
 * @see CourseData
 * 
 */
public class MainCourseDataBean extends BaseObject {

	private ArrayList<CourseData> data;

	public void setData(ArrayList<CourseData> data) {
		this.data = data;
	}

	public ArrayList<CourseData> getData() {
		return data;
	}

	

	
}
