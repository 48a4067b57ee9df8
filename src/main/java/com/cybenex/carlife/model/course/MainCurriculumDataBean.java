/*
 * Response wrapper whose payload is a list of MainCurriculumData; the list is stored and returned
 * by reference and starts as null.
 */
package com.cybenex.carlife.model.course;

import com.cybenex.carlife.model.BaseObject;

import java.util.ArrayList;

public class MainCurriculumDataBean extends BaseObject{

	private ArrayList<MainCurriculumData> data;

	public void setData(ArrayList<MainCurriculumData> data) {
		this.data = data;
	}

	public ArrayList<MainCurriculumData> getData() {
		return data;
	}
	
}
