/*
 * Read-only question with its body text and answer options. is_multiple separates single from
 * multiple choice, so callers check it before letting more than one option be picked.
 */
package com.cybenex.carlife.model.personal;

import java.util.ArrayList;

/**
 * One question of ExamQuestionData.
 */
public class ExamQuestion {
    private int id;
    private String body;
    private ArrayList<Options> options;
    /**
     * 1 for a multiple-choice question.
     */
    private int is_multiple;

    public int getId() {
        return id;
    }

    public String getBody() {
        return body;
    }

    public ArrayList<Options> getOptions() {
        return options;
    }

    public int getIs_multiple() {
        return is_multiple;
    }
}
