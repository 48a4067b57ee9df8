/*
 * Holds a list of PushMsg entries in data, adding it to the fields BaseObject carries.
 */
package com.cybenex.carlife.model.message;

import com.cybenex.carlife.model.BaseObject;

import java.util.ArrayList;

public class MessageMain extends BaseObject{

	private ArrayList<PushMsg> data;

	public ArrayList<PushMsg> getData() {
		return data;
	}

	public void setData(ArrayList<PushMsg> data) {
		this.data = data;
	}
	
}
