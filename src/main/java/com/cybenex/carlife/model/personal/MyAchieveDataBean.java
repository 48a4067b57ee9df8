/*
 * Extends BaseObject with a data field holding a list of MyAchieveData records, null until setData
 * is called.
 */
package com.cybenex.carlife.model.personal;

import com.cybenex.carlife.model.BaseObject;

import java.util.ArrayList;

public class MyAchieveDataBean extends BaseObject {

	private ArrayList<MyAchieveData> data;

	public void setData(ArrayList<MyAchieveData> data) {
		this.data = data;
	}

	public ArrayList<MyAchieveData> getData() {
		return this.data;
	}
}
