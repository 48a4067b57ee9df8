/*
 * Builds its pickers and labels in code in the constructor; the two picker fields are final, so
 * the type given there fixes the layout for good. getStart and getEnd read whatever the wheels
 * show at the moment they are called.
 */
package com.cybenex.carlife.ui.view.CustomView;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;

/**
 * 时间选择: TYPE_SCHOOL (1000) picks the first and last year at school, any other type a year and a
 * month (1005, work experience). getStart() is the first picker's value, getEnd() the second's.
 */
public class CustomEduTimePicker extends LinearLayout {

    public static final int TYPE_SCHOOL = 1000;
    private static final int FIRST_YEAR = 1970;

    private final NumberPicker mStart;
    private final NumberPicker mEnd;

    public CustomEduTimePicker(Context context, int type) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        Calendar now = Calendar.getInstance();
        // Every year picker runs up to, and starts at, the device's current year.
        int year = now.get(Calendar.YEAR);
        mStart = picker(context, FIRST_YEAR, year, year);
        addView(mStart);
        if (type == TYPE_SCHOOL) {
            addView(label(context, "至"));
            mEnd = picker(context, FIRST_YEAR, year, year);
            addView(mEnd);
        } else {
            addView(label(context, "年"));
            // Calendar.MONTH counts from 0, so the + 1 gives 1 to 12: in March MONTH is 2 and the
            // picker starts at 3.
            mEnd = picker(context, 1, 12, now.get(Calendar.MONTH) + 1);
            addView(mEnd);
            addView(label(context, "月"));
        }
    }

    private static NumberPicker picker(Context context, int min, int max, int value) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        // Scrolling stops at the ends instead of running from the last value back to the first.
        picker.setWrapSelectorWheel(false);
        // Keeps the picker's text field from taking focus, so no keyboard opens and values come
        // only from the wheel.
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        return picker;
    }

    private static TextView label(Context context, String text) {
        TextView label = new TextView(context);
        label.setText(text);
        // Pixel values, not dp.
        label.setPadding(20, 0, 20, 0);
        return label;
    }

    public int getStart() {
        return mStart.getValue();
    }

    public int getEnd() {
        return mEnd.getValue();
    }
}
