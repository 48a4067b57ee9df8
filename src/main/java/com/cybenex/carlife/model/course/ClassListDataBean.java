/*
 * Response wrapper that carries a CourseListDataBean as its data payload, stored by reference and
 * returned unchanged, and null until set.
 */
package com.cybenex.carlife.model.course;

import com.cybenex.carlife.model.BaseObject;

/**
 * 课堂列表
 * 
 */
public class ClassListDataBean extends BaseObject {

	private CourseListDataBean data;

	public void setData(CourseListDataBean data) {
		this.data = data;
	}

	public CourseListDataBean getData() {
		return data;
	}

}
