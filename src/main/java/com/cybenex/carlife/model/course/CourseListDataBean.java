package com.cybenex.carlife.model.course;

/**
 * Payload of ClassListDataBean.
 */
public class CourseListDataBean {
}
