/*
 * Payload of the evaluation response: page number, haopin and total counts, and the list of
 * evaluation entries for that page. All ints start at 0 and the list starts as null until the
 * setters are called.
 */
package com.cybenex.carlife.model.course;

import java.util.ArrayList;

public class EvaluateBean {

	private int page;

	private int haopin;

	private int total;

	/**
	 * Null until set; the list is stored and returned by reference, not copied.
	 */
	private ArrayList<EvaluateContentData> appraises;

	public void setPage(int page) {
		this.page = page;
	}

	public int getPage() {
		return page;
	}

	public void setHaopin(int haopin) {
		this.haopin = haopin;
	}

	public int getHaopin() {
		return haopin;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public int getTotal() {
		return total;
	}

	public void setAppraises(ArrayList<EvaluateContentData> appraises) {
		this.appraises = appraises;
	}

	public ArrayList<EvaluateContentData> getAppraises() {
		return appraises;
	}

}
