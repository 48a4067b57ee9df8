/*
 * Response wrapper that exposes one CourseData through a public data field with no accessors; it
 * is null until assigned.
 */
package com.cybenex.carlife.model.course;

import com.cybenex.carlife.model.BaseObject;

public class CourseDataResult extends BaseObject {
	public CourseData data;
}
