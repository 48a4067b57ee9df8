/*
 * Extends BaseObject with one OrdersSettingsData payload in data, null until setData is called.
 */
package com.cybenex.carlife.model.orders;

import com.cybenex.carlife.model.BaseObject;

public class OrdersSettingsDataBean extends BaseObject{
	
	private OrdersSettingsData data;

	public OrdersSettingsData getData() {
		return data;
	}

	public void setData(OrdersSettingsData data) {
		this.data = data;
	}

}
