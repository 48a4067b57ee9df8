/*
 * Pairs the traffic_data string with a TaskData list. NewbieHomeDataBean carries one of these as
 * its data, and both fields stay null until set.
 */
package com.cybenex.carlife.model.newbie;

import java.util.ArrayList;

public class NewbieHomeData {

	/**
	 * 累计赠送流量
	 */
	private String traffic_data;

	/**
	 * 任务列表
	 */
	private ArrayList<TaskData> task_data;

	public String getTraffic_data() {
		return traffic_data;
	}

	public void setTraffic_data(String traffic_data) {
		this.traffic_data = traffic_data;
	}

	public ArrayList<TaskData> getTask_data() {
		return task_data;
	}

	public void setTask_data(ArrayList<TaskData> task_data) {
		this.task_data = task_data;
	}
	
}
