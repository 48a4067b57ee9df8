package com.cybenex.carlife.model.course;

/**
 * One course appraisal of EvaluateBean.
 */
public class EvaluateContentData {
}
