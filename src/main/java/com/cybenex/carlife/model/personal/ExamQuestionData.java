/*
 * Holds an exam definition: a time limit, a pass score and the question list, set and read through
 * plain accessors with no checks.
 */
package com.cybenex.carlife.model.personal;

import java.util.ArrayList;

public class ExamQuestionData {

	/**
	 * Both are ints that read 0 until set; the unit of time_limit is not fixed by this class.
	 */
	private int time_limit, score_pass;
	private ArrayList<ExamQuestion> questions;

	public void setTime_limit(int time_limit) {
		this.time_limit = time_limit;
	}

	public int getTime_limit() {
		return this.time_limit;
	}

	public void setScore_pass(int score_pass) {
		this.score_pass = score_pass;
	}

	public int getScore_pass() {
		return this.score_pass;
	}

	public void setQuestions(ArrayList<ExamQuestion> questions) {
		this.questions = questions;
	}

	public ArrayList<ExamQuestion> getQuestions() {
		return this.questions;
	}

}
