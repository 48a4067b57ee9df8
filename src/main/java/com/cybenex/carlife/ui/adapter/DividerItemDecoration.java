/*
 * Draws a 1px light line after every visible item, either below it or to its right. The space is
 * reserved in getItemOffsets and painted in onDraw, and only the vertical line is inset by mLeft
 * and mRight.
 */
package com.cybenex.carlife.ui.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A 1px line after each row of a list. orientation is the list's (LinearLayoutManager.VERTICAL: a
 * line under each row, inset by left and right px; HORIZONTAL: a line to the right of each item).
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int mOrientation;
    private final Paint mPaint = new Paint();
    private int mLeft;
    private int mRight;

    public DividerItemDecoration(Context context, int orientation) {
        mOrientation = orientation;
        // Opaque light grey.
        mPaint.setColor(0xFFE5E5E5);
    }

    public void setLeft(int left) {
        mLeft = left;
    }

    public void setRight(int right) {
        mRight = right;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Reserves the 1px the line is drawn into, below each row or to its right; any orientation
        // other than VERTICAL takes the horizontal branch.
        if (mOrientation == LinearLayoutManager.VERTICAL)
            outRect.set(0, 0, 0, 1);
        else
            outRect.set(0, 0, 1, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                // Drawn just past the child's bottom margin, in the pixel reserved by
                // getItemOffsets; every visible child gets one, the last included.
                int top = child.getBottom() + lp.bottomMargin;
                // Spans the parent's padded width, shortened by mLeft on the left and mRight on
                // the right.
                c.drawRect(parent.getPaddingLeft() + mLeft, top, parent.getWidth() - parent.getPaddingRight() - mRight, top + 1, mPaint);
            } else {
                // The horizontal-list line ignores mLeft and mRight and spans the parent's padded
                // height.
                int left = child.getRight() + lp.rightMargin;
                c.drawRect(left, parent.getPaddingTop(), left + 1, parent.getHeight() - parent.getPaddingBottom(), mPaint);
            }
        }
    }
}
