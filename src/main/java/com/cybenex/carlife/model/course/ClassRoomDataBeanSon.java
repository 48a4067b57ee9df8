/*
 * Payload of the classroom response: the user's grade, the page number, the list of grades and the
 * list of courses on that page. Both lists start as null rather than empty, so code reading them
 * must check for null before iterating. The ints start at 0 until set.
 */
package com.cybenex.carlife.model.course;

import java.util.ArrayList;

/**
 * 教室 classroom return data
 */
public class ClassRoomDataBeanSon {

	private int user_grade;

	private int page;

	/**
	 * Null until set; unlike the lessons list in ClassBrief, no empty default is created.
	 */
	private ArrayList<ClassRoomGrades> grades;

	/**
	 * Courses for the current page; stored by reference, so changes to the returned list affect
	 * this object.
	 */
	private ArrayList<CourseData> items;

	public void setUser_grade(int user_grade) {
		this.user_grade = user_grade;
	}

	public int getUser_grade() {
		return user_grade;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getPage() {
		return page;
	}

	public void setGrades(ArrayList<ClassRoomGrades> grades) {
		this.grades = grades;
	}

	public ArrayList<ClassRoomGrades> getGrades() {
		return grades;
	}

	public void setItems(ArrayList<CourseData> items) {
		this.items = items;
	}

	public ArrayList<CourseData> getItems() {
		return items;
	}

}
