/*
 * onMeasure asks for a height from the letter count, onDraw splits whatever height it gets evenly
 * between the letters, and onTouchEvent maps a finger to a letter with the same split. mChosen,
 * shared by drawing and touch, marks the letter to highlight.
 */
package com.cybenex.carlife.ui.view.CustomView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 字母索引条: the letters stand one above the other, each in an equal share of the height; touching or
 * sliding over the bar reports the letter under the finger each time it changes.
 */
public class CustomMyLetterListView extends View {

    private static final String[] A_TO_Z = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private String[] mLetters;
    /**
     * -1 means nothing is highlighted; a lifted or cancelled touch resets it.
     */
    private int mChosen = -1;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener mListener;

    public CustomMyLetterListView(Context context, String[] letters) {
        super(context);
        // The array is kept as given and must not be null, as its length is read in every pass.
        mLetters = letters;
        init();
    }

    /**
     * From a layout: the bar shows A to Z.
     */
    public CustomMyLetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLetters = A_TO_Z;
        init();
    }

    private void init() {
        mPaint.setTextAlign(Paint.Align.CENTER);
        // Given in sp so the letters follow the user's font scale.
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void setOnTouchingLetterChanged(OnTouchingLetterChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        // One and a half font spacings per letter, so 26 letters ask for 39 spacings; resolveSize
        // lets the parent's spec cut this down.
        int height = (int) ((mPaint.getFontSpacing() * 1.5f) * mLetters.length);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mLetters.length == 0) {
            return;
        }
        float itemHeight = (float) getHeight() / mLetters.length;
        for (int i = 0; i < mLetters.length; i++) {
            mPaint.setColor(i == mChosen ? Color.parseColor("#00AEDF") : Color.parseColor("#4A4A4A"));
            // ascent is negative, so this puts the middle of the glyph at the middle of the cell:
            // a 20-pixel cell with ascent -11 and descent 3 gets its baseline 14 below the cell
            // top.
            float baseline = itemHeight * i + (itemHeight - mPaint.ascent() - mPaint.descent()) / 2;
            canvas.drawText(mLetters[i], getWidth() / 2f, baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mLetters.length == 0 || getHeight() == 0) {
            return false;
        }
        // A touch at y 130 on a 520-pixel bar of 26 letters gives 6.5, cut to 6, letter G; the
        // clamp keeps a finger sliding above or below the bar on the first or last letter.
        int index = (int) (event.getY() / getHeight() * mLetters.length);
        index = Math.max(0, Math.min(mLetters.length - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Reports only on a change, so sliding within one letter's cell fires once.
                if (index != mChosen) {
                    mChosen = index;
                    if (mListener != null) {
                        mListener.onTouchingLetterChanged(mLetters[index]);
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mChosen = -1;
                invalidate();
                break;
        }
        // Consuming every event, ACTION_DOWN included, keeps the later moves and the lift coming
        // to this view.
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
