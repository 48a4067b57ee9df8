/*
 * Extends BaseObject with one OrdersDetailsData payload, read through getData and stored by
 * setData.
 */
package com.cybenex.carlife.model.orders;

import com.cybenex.carlife.model.BaseObject;

public class OrdersDetailsDataBean extends BaseObject {

	private OrdersDetailsData data;

	public void setData(OrdersDetailsData data) {
		this.data = data;
	}

	public OrdersDetailsData getData() {
		return data;
	}
	
}
