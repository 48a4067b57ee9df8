package com.cybenex.carlife.model.personal;

import java.util.ArrayList;

/**
 * One question answered wrong in an exam, with the answer given.
 */
public class NoPass {
    private int number;
    private String body;
    private String comment;
    private ArrayList<Options> options;
    private ArrayList<Integer> submit_answer;
    private Lesson lesson;

    public int getNumber() {
        return number;
    }

    public String getBody() {
        return body;
    }

    public String getComment() {
        return comment;
    }

    public ArrayList<Options> getOptions() {
        return options;
    }

    public ArrayList<Integer> getSubmit_answer() {
        return submit_answer;
    }

    public Lesson getLesson() {
        return lesson;
    }
}
