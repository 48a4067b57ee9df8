/*
 * Pairs an id with the list of integer answers submitted for it.
 */
package com.cybenex.carlife.model.personal;

import java.util.ArrayList;

public class SubmitAnswer {
    private int id;
    /**
     * The setter and getter pass the caller's own ArrayList through without copying, so later
     * changes to that list show here.
     */
    private ArrayList<Integer> submit_answer;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setSubmit_answer(ArrayList<Integer> submit_answer) {
        this.submit_answer = submit_answer;
    }

    public ArrayList<Integer> getSubmit_answer() {
        return submit_answer;
    }
}
