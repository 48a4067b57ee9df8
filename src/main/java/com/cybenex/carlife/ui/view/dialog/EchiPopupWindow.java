/*
 * A bottom popup that spans the screen width and inflates a layout holding a content container.
 * Callers add either a RecyclerView, through setmAdapter, or their own view, through setmView, at
 * the front of that container. The type passed to the constructor decides whether a RecyclerView
 * is created and whether the divider shows. Releasing a touch above the container's top dismisses
 * the popup.
 */
package com.cybenex.carlife.ui.view.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.cybenex.carlife.R;
import com.cybenex.carlife.ui.adapter.FullyLinearLayoutManager;

/**
 * Description：底部弹框
 */

public class EchiPopupWindow extends PopupWindow {

    /**
     * Popup kinds passed to the constructor; they control list creation and divider visibility in
     * initView.
     */
    public static final int TYPE_RCV = 100;
    public static final int TYPE_TOPIC = 200;
    public static final int TYPE_COMMON = 300;
    private Context mContext;
    private View mView = null;
    private RecyclerView mRcv;
    private RecyclerView.Adapter mAdapter;
    private LinearLayout mLlContent;
    private int mType;
    private View v_divider;

    public EchiPopupWindow(Context context, int type) {
        super(context);
        this.mContext = context;
        mView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_echi, null);
        this.mType = type;
        initView();
    }

    private void initView() {
        // mRcv stays null for TYPE_COMMON, so setmAdapter needs a popup built as TYPE_RCV or
        // TYPE_TOPIC.
        if (mType != TYPE_COMMON) {
            mRcv = new RecyclerView(mContext);
        }
        mLlContent = (LinearLayout) mView.findViewById(R.id.ll_content);
        v_divider = mView.findViewById(R.id.v_divider);
        // The divider shows only for the other types, e.g. TYPE_RCV.
        if (mType == TYPE_TOPIC || mType == TYPE_COMMON) {
            v_divider.setVisibility(View.GONE);
        } else {
            v_divider.setVisibility(View.VISIBLE);
        }
        this.setContentView(mView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimBottom);
        // Translucent black backdrop, alpha 0x4D of 0xFF, about 30 percent.
        ColorDrawable dw = new ColorDrawable(0x4D000000);
        this.setBackgroundDrawable(dw);
        mView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only a touch release whose y is above the content container's top dismisses the
                // popup, so a tap on the dimmed area closes it while taps on the content do not.
                // Returning true consumes every event.
                int height = mView.findViewById(R.id.ll_content).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }


    /**
     * Each call adds mRcv to the container again, so call this once per popup.
     */
    public void setmAdapter(RecyclerView.Adapter adapter) {
        this.mAdapter = adapter;
        mRcv.setAdapter(mAdapter);
        mRcv.setLayoutManager(new FullyLinearLayoutManager(mContext));
        mRcv.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        // Index 0 puts the list first in the container, ahead of any views the layout already
        // holds there.
        mLlContent.addView(mRcv, 0);
    }

    public void setmView(View view) {
        // Like the list, a custom view goes in at index 0, ahead of the container's existing
        // children.
        mLlContent.addView(view, 0);
    }
}
