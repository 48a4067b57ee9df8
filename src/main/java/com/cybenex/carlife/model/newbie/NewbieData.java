/*
 * Plain holder that groups a NewbieItem list with two strings, task_rule and redpack_share_self.
 * NewbieDataBean carries one of these as its data, and every field stays null until it is set.
 */
package com.cybenex.carlife.model.newbie;

import java.util.ArrayList;

public class NewbieData {
	
	private ArrayList<NewbieItem> list;
	private String task_rule;
	private String redpack_share_self;

	public ArrayList<NewbieItem> getList() {
		return list;
	}

	/**
	 * Keeps the caller's list itself, not a copy, so later edits to that list show here.
	 */
	public void setList(ArrayList<NewbieItem> list) {
		this.list = list;
	}

	public String getTask_rule() {
		return task_rule;
	}

	public void setTask_rule(String task_rule) {
		this.task_rule = task_rule;
	}

	public String getRedpack_share_self() {
		return redpack_share_self;
	}

	public void setRedpack_share_self(String redpack_share_self) {
		this.redpack_share_self = redpack_share_self;
	}
	
}
