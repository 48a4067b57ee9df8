/*
 * Extends BaseObject with a list of IdAndNameData pairs, the same element type OrdersSettingsData
 * uses for its push_setting list.
 */
package com.cybenex.carlife.model.news;

import com.cybenex.carlife.model.BaseObject;
import com.cybenex.carlife.model.recruit.IdAndNameData;

import java.util.ArrayList;

public class NewsPushDataBean extends BaseObject{

	private ArrayList<IdAndNameData> data;

	public ArrayList<IdAndNameData> getData() {
		return data;
	}

	public void setData(ArrayList<IdAndNameData> data) {
		this.data = data;
	}
	
}
