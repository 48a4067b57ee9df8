/*
 * Holds the text of one answer option and a boolean is_select flag, both settable. The flag's
 * getter is named getIs_select after the field, and the flag is false until it is set.
 */
package com.cybenex.carlife.model.personal;

/**
 * One answer option of a question.
 */
public class Options {
    private String text;
    private boolean is_select;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean getIs_select() {
        return is_select;
    }

    public void setIs_select(boolean is_select) {
        this.is_select = is_select;
    }
}
