/*
 * Adds a single NewsMainData payload to BaseObject, read by getData and replaced by setData.
 */
package com.cybenex.carlife.model.news;

import com.cybenex.carlife.model.BaseObject;

public class NewsMainDataBean extends BaseObject{

	private NewsMainData data;

	public NewsMainData getData() {
		return data;
	}

	public void setData(NewsMainData data) {
		this.data = data;
	}
	
}
