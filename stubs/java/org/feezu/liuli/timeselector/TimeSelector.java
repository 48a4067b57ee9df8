// Stand-in for the TimeSelector library (org.feezu.liuli.timeselector) with the API this app's copy has: a
// dialog of number pickers (year and month, or year to minute) between a start and an end date
// ("yyyy-MM-dd HH:mm", anything after is ignored). 确定 hands the chosen time, kept within start and end, to
// the ResultHandler as text ("yyyy-MM" or "yyyy-MM-dd HH:mm") and as epoch milliseconds; a month is its first
// minute.
package org.feezu.liuli.timeselector;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TimeSelector {

    public enum MODE {
        YMDHM, YM
    }

    public interface ResultHandler {
        void timeHandle(String time, long timestamp);
    }

    private final Context context;
    private final ResultHandler handler;
    private final Calendar start;
    private final Calendar end;
    private final Calendar selected = Calendar.getInstance();
    private MODE mode = MODE.YMDHM;
    private boolean loop = true;
    private Dialog dialog;

    public TimeSelector(Context context, ResultHandler handler, String startDate, String endDate) {
        this.context = context;
        this.handler = handler;
        this.start = parse(startDate);
        this.end = parse(endDate);
        clamp(selected);
    }

    public void setSelectedDate(long timestamp) {
        selected.setTimeInMillis(timestamp);
        clamp(selected);
    }

    public void setIsLoop(boolean isLoop) {
        loop = isLoop;
    }

    public void setMode(MODE mode) {
        this.mode = mode;
    }

    public void show() {
        LinearLayout pickers = new LinearLayout(context);
        pickers.setGravity(Gravity.CENTER);
        final NumberPicker year = picker(pickers, start.get(Calendar.YEAR), end.get(Calendar.YEAR), selected.get(Calendar.YEAR));
        final NumberPicker month = picker(pickers, 1, 12, selected.get(Calendar.MONTH) + 1);
        final NumberPicker day = picker(pickers, 1, selected.getActualMaximum(Calendar.DAY_OF_MONTH), selected.get(Calendar.DAY_OF_MONTH));
        final NumberPicker hour = picker(pickers, 0, 23, selected.get(Calendar.HOUR_OF_DAY));
        final NumberPicker minute = picker(pickers, 0, 59, selected.get(Calendar.MINUTE));
        if (mode == MODE.YM) {
            pickers.removeView(day);
            pickers.removeView(hour);
            pickers.removeView(minute);
        }
        NumberPicker.OnValueChangeListener days = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                Calendar c = Calendar.getInstance();
                c.clear();
                c.set(year.getValue(), month.getValue() - 1, 1);
                day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
            }
        };
        year.setOnValueChangedListener(days);
        month.setOnValueChangedListener(days);
        dialog = new AlertDialog.Builder(context)
                .setTitle("选择时间")
                .setView(pickers)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        Calendar c = Calendar.getInstance();
                        c.clear();
                        if (mode == MODE.YM) {
                            c.set(year.getValue(), month.getValue() - 1, 1, 0, 0);
                        } else {
                            c.set(year.getValue(), month.getValue() - 1, day.getValue(), hour.getValue(), minute.getValue());
                        }
                        clamp(c);
                        selected.setTimeInMillis(c.getTimeInMillis());
                        String pattern = mode == MODE.YM ? "yyyy-MM" : "yyyy-MM-dd HH:mm";
                        handler.timeHandle(new SimpleDateFormat(pattern, Locale.CHINA).format(c.getTime()), c.getTimeInMillis());
                    }
                })
                .show();
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    private NumberPicker picker(LinearLayout parent, int min, int max, int value) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setWrapSelectorWheel(loop);
        parent.addView(picker);
        return picker;
    }

    private void clamp(Calendar c) {
        if (c.before(start)) c.setTimeInMillis(start.getTimeInMillis());
        if (c.after(end)) c.setTimeInMillis(end.getTimeInMillis());
    }

    private static Calendar parse(String date) {
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(date));
            return c;
        } catch (ParseException e) {
            throw new IllegalArgumentException("not a yyyy-MM-dd HH:mm date: " + date, e);
        }
    }
}
