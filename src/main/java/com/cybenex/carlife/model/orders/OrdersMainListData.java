/*
 * Pairs a ForumPaper named paper with a list of OrdersMainList entries. OrdersMainListDataBean
 * carries one as its data, and both fields start null.
 */
package com.cybenex.carlife.model.orders;

import com.cybenex.carlife.model.forum.ForumPaper;

import java.util.ArrayList;

public class OrdersMainListData {
	private ForumPaper paper;
	private ArrayList<OrdersMainList> list;

	public void setPaper(ForumPaper paper) {
		this.paper = paper;
	}

	public ForumPaper getPaper() {
		return paper;
	}

	public void setList(ArrayList<OrdersMainList> list) {
		this.list = list;
	}

	public ArrayList<OrdersMainList> getList() {
		return list;
	}
}
