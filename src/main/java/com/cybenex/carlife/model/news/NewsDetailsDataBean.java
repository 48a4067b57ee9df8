/*
 * Extends BaseObject with one NewsMainItem payload in data, null until setData is called.
 */
package com.cybenex.carlife.model.news;

import com.cybenex.carlife.model.BaseObject;

public class NewsDetailsDataBean extends BaseObject{

	private NewsMainItem data;

	public NewsMainItem getData() {
		return data;
	}

	public void setData(NewsMainItem data) {
		this.data = data;
	}
	
}
