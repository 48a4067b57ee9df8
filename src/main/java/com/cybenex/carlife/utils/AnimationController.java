/*
 * Slides a view in or out along one axis by its own size using a TranslateAnimation. Each public
 * method passes its start and end offsets, in multiples of the view's width or height, to slide.
 * Sliding in makes the view visible before the animation starts. Sliding out sets it to GONE only
 * when the animation ends, so the view stays on screen for the whole movement.
 */
package com.cybenex.carlife.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 滑入滑出动画: 方法名中的方向是 View 在屏幕外的一侧,
 * 如 slideInRightX 从右侧滑入, slideOutDownY 向下滑出; 滑入前显示, 滑出后隐藏(GONE)
 */
public class AnimationController {

    /**
     * Moves from one view width to the left (-1) back to its laid-out place (0).
     */
    public void slideInLeftX(View view, long durationMillis, long delayMillis) {
        slide(view, -1f, 0f, 0f, 0f, durationMillis, delayMillis, true);
    }

    public void slideOutLeftX(View view, long durationMillis, long delayMillis) {
        slide(view, 0f, -1f, 0f, 0f, durationMillis, delayMillis, false);
    }

    public void slideInRightX(View view, long durationMillis, long delayMillis) {
        slide(view, 1f, 0f, 0f, 0f, durationMillis, delayMillis, true);
    }

    public void slideOutRightX(View view, long durationMillis, long delayMillis) {
        slide(view, 0f, 1f, 0f, 0f, durationMillis, delayMillis, false);
    }

    public void slideInUpY(View view, long durationMillis, long delayMillis) {
        slide(view, 0f, 0f, -1f, 0f, durationMillis, delayMillis, true);
    }

    public void slideOutUpY(View view, long durationMillis, long delayMillis) {
        slide(view, 0f, 0f, 0f, -1f, durationMillis, delayMillis, false);
    }

    public void slideInDownY(View view, long durationMillis, long delayMillis) {
        slide(view, 0f, 0f, 1f, 0f, durationMillis, delayMillis, true);
    }

    public void slideOutDownY(View view, long durationMillis, long delayMillis) {
        slide(view, 0f, 0f, 0f, 1f, durationMillis, delayMillis, false);
    }

    /**
     * fromX to toY are fractions of the view's own size because of RELATIVE_TO_SELF, so 1 on X is
     * one full view width. delayMillis is a wait before the movement starts.
     */
    private void slide(final View view, float fromX, float toX, float fromY, float toY,
                       long durationMillis, long delayMillis, final boolean in) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, toX,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(durationMillis);
        animation.setStartOffset(delayMillis);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Without this the view would snap back into place after sliding out, since a
                // TranslateAnimation does not keep its end position by default.
                if (!in) {
                    view.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        if (in) {
            // A GONE or INVISIBLE view is not drawn while it animates, so it has to be shown
            // before the animation starts.
            view.setVisibility(View.VISIBLE);
        }
        view.startAnimation(animation);
    }
}
