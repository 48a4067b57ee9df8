/*
 * Holds an int push_status and a push_setting list of IdAndNameData entries;
 * OrdersSettingsDataBean carries one, and this class fixes no allowed values for push_status.
 */
package com.cybenex.carlife.model.orders;

import com.cybenex.carlife.model.recruit.IdAndNameData;

import java.util.ArrayList;

public class OrdersSettingsData {
	
	private int push_status;
	private ArrayList<IdAndNameData> push_setting;

	public int getPush_status() {
		return push_status;
	}

	public void setPush_status(int push_status) {
		this.push_status = push_status;
	}

	public ArrayList<IdAndNameData> getPush_setting() {
		return push_setting;
	}

	public void setPush_setting(ArrayList<IdAndNameData> push_setting) {
		this.push_setting = push_setting;
	}

}
