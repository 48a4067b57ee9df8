/*
 * Extends BaseObject with a list of Bargain offers in data; the list reference is stored without
 * copying.
 */
package com.cybenex.carlife.model.orders;

import com.cybenex.carlife.model.BaseObject;

import java.util.ArrayList;

public class OrdersOfferDataBean extends BaseObject {
	
	private ArrayList<Bargain> data;

	public ArrayList<Bargain> getData() {
		return data;
	}

	public void setData(ArrayList<Bargain> data) {
		this.data = data;
	}
	
}
