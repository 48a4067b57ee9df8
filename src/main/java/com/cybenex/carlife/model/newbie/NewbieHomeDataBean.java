/*
 * Extends BaseObject with one NewbieHomeData payload in data, null until setData is called.
 */
package com.cybenex.carlife.model.newbie;

import com.cybenex.carlife.model.BaseObject;

public class NewbieHomeDataBean extends BaseObject{
	
	private NewbieHomeData data;

	public NewbieHomeData getData() {
		return data;
	}

	public void setData(NewbieHomeData data) {
		this.data = data;
	}

}
