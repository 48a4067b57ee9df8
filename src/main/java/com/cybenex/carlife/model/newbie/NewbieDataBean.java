/*
 * Extends BaseObject with a single NewbieData payload held in data, null until set.
 */
package com.cybenex.carlife.model.newbie;

import com.cybenex.carlife.model.BaseObject;

public class NewbieDataBean extends BaseObject{
	
	private NewbieData data;

	public NewbieData getData() {
		return data;
	}

	public void setData(NewbieData data) {
		this.data = data;
	}

}
