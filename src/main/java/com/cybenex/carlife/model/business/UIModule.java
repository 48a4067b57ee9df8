/*
 * Pairs a label TextView with the EditText for its value; the constructor only stores both
 * references.
 */
package com.cybenex.carlife.model.business;

import android.widget.EditText;
import android.widget.TextView;

public class UIModule {
    public TextView labelTV;
    public EditText valueET;

    public UIModule(TextView labelTV, EditText valueET) {
        this.labelTV = labelTV;
        this.valueET = valueET;
    }
}
