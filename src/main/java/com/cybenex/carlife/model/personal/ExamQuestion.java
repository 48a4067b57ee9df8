package com.cybenex.carlife.model.personal;

/**
 * One question of ExamQuestionData.
 */
public class ExamQuestion {
}
