/*
 * Response wrapper whose data payload is a list of ComCourseData; the list is stored and returned
 * by reference and is null until set.
 */
package com.cybenex.carlife.model.course;

import com.cybenex.carlife.model.BaseObject;

import java.util.ArrayList;

public class ComCourseDataBean extends BaseObject {
	private ArrayList<ComCourseData> data;

	public void setData(ArrayList<ComCourseData> data) {
		this.data = data;
	}

	public ArrayList<ComCourseData> getData() {
		return data;
	}
}
