/*
 * Adds nothing to CircleImageView; its two-argument constructor is the one layout inflation calls,
 * so it can stand in XML.
 */
package com.cybenex.carlife.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 圆形头像, drawn by the CircleImageView package.
 */
public class PersonalCircleImageView extends CircleImageView {

    public PersonalCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
