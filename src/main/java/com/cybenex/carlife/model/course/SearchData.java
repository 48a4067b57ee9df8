/*
 * Payload of a search response that pairs the matching courses with a ForumPaper from the forum
 * model and the page number. Both object fields start null and page starts at 0, and each is set
 * independently. A result may therefore carry courses, a paper, both or neither.
 */
package com.cybenex.carlife.model.course;

import com.cybenex.carlife.model.forum.ForumPaper;

import java.util.ArrayList;

public class SearchData {
	
	private ArrayList<CourseData> items;
	
	/**
	 * Comes from the forum package, so one search result can hold forum content next to the course
	 * items.
	 */
	private ForumPaper paper;
	
	private int page;

	public void setPage(int page) {
		this.page = page;
	}

	public int getPage() {
		return page;
	}

	public void setItems(ArrayList<CourseData> items) {
		this.items = items;
	}

	public ArrayList<CourseData> getItems() {
		return items;
	}
	
	public ForumPaper getPaper() {
		return paper;
	}
	
	public void setPaper(ForumPaper paper) {
		this.paper = paper;
	}
	
	
	

}
