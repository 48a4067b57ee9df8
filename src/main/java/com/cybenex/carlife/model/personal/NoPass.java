/*
 * Mutable holder for one missed exam question: its number, body, comment, the answer options, the
 * submitted answer as integers, and the Lesson it comes from. Setters store the list and Lesson
 * references as given, and getters return those same references, so changing a returned list
 * changes this object.
 */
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
    /**
     * Null until setLesson is called, so callers reading the lesson's title or number must check
     * it first.
     */
    private Lesson lesson;

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public ArrayList<Options> getOptions() {
        return options;
    }

    public void setOptions(ArrayList<Options> options) {
        this.options = options;
    }

    public ArrayList<Integer> getSubmit_answer() {
        return submit_answer;
    }

    public void setSubmit_answer(ArrayList<Integer> submit_answer) {
        this.submit_answer = submit_answer;
    }

    public Lesson getLesson() {
        return lesson;
    }

    public void setLesson(Lesson lesson) {
        this.lesson = lesson;
    }
}
