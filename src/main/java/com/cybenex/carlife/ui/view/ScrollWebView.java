/*
 * Adds no behaviour to WebView; only the two-argument constructor that layout inflation calls
 * exists.
 */
package com.cybenex.carlife.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The web view of CommonWebViewActivity, laid out in XML; the screen follows its scrolling through
 * View's own scroll listener.
 */
public class ScrollWebView extends WebView {

    public ScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
