// Stand-in for the Alibaba IM SDK (com.alibaba.mobileim): the hold-to-talk button of a chat page's voice input.
// It knows whether it is being held (long-pressed). The stand-in's chat page has no voice input, so none is shown.
package com.alibaba.mobileim.fundamental.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

public class RecordButton extends Button {
    private boolean longPress;

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isLongPress() {
        return longPress;
    }

    @Override
    public boolean performLongClick() {
        longPress = true;
        invalidate();
        return super.performLongClick();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            longPress = false;
            invalidate();
        }
        return super.onTouchEvent(event);
    }
}
