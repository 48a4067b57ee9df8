/*
 * Extends BaseObject with a list of IdAndNameData entries; the field is public and also has
 * accessors, and both routes reach the same list.
 */
package com.cybenex.carlife.model.personal;

import com.cybenex.carlife.model.BaseObject;
import com.cybenex.carlife.model.recruit.IdAndNameData;

import java.util.ArrayList;

public class JobTypeDataBean extends BaseObject{

	public ArrayList<IdAndNameData> data;

	public void setData(ArrayList<IdAndNameData> data) {
		this.data = data;
	}

	public ArrayList<IdAndNameData> getData() {
		return this.data;
	}

}
