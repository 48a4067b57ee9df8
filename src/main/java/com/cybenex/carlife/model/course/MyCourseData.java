/*
 * Response wrapper for the user's own courses; its payload is a list of CourseData, null until
 * setData is called.
 */
package com.cybenex.carlife.model.course;

import com.cybenex.carlife.model.BaseObject;

import java.util.ArrayList;

public class MyCourseData extends BaseObject{

	private ArrayList<CourseData> data;
	
	public ArrayList<CourseData> getData() {
		return data;
	}
	
	public void setData(ArrayList<CourseData> data) {
		this.data = data;
	}
	
}
