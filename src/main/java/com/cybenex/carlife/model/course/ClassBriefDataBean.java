/*
 * Response wrapper whose data payload is a single ClassBrief; getData returns null until setData
 * is called.
 */
package com.cybenex.carlife.model.course;

import com.cybenex.carlife.model.BaseObject;

/*
 * 课堂提纲
 */
public class ClassBriefDataBean extends BaseObject {

	private ClassBrief data;

	public void setData(ClassBrief briefBean) {
		this.data = briefBean;
	}

	public ClassBrief getData() {
		return data;
	}

}
