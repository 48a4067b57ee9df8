/*
 * Extends BaseObject with one OrdersMainListData payload in data, null until setData runs.
 */
package com.cybenex.carlife.model.orders;

import com.cybenex.carlife.model.BaseObject;

public class OrdersMainListDataBean extends BaseObject {

	private OrdersMainListData data;

	public void setData(OrdersMainListData data) {
		this.data = data;
	}

	public OrdersMainListData getData() {
		return data;
	}

}
