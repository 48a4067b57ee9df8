/*
 * Extends BaseObject and carries one ExamQuestionData payload in its data field.
 */
package com.cybenex.carlife.model.personal;

import com.cybenex.carlife.model.BaseObject;

public class ExamQuestionDataBean extends BaseObject {

	private ExamQuestionData data;

	public void setData(ExamQuestionData data) {
		this.data = data;
	}

	public ExamQuestionData getData() {
		return this.data;
	}

}
