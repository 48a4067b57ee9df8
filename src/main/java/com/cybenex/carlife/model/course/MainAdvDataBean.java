/*
 * Response wrapper for the home page adverts: its data payload is a list of AdvData, stored by
 * reference and null until set.
 */
package com.cybenex.carlife.model.course;

import com.cybenex.carlife.model.BaseObject;

import java.util.ArrayList;

/**
 * 主页广告
 * @see com.cybenex.carlife.model.course.AdvData
 * 
 */
public class MainAdvDataBean extends BaseObject {

	private ArrayList<AdvData> data;

	public void setData(ArrayList<AdvData> data) {
		this.data = data;
	}

	public ArrayList<AdvData> getData() {
		return data;
	}

	

	
}
