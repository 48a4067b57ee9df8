/*
 * Video tab showing the brief text; the player pushes the text in through changeBrief, and init
 * does nothing.
 */
package com.cybenex.carlife.ui.fragment.player;

import android.widget.TextView;

import butterknife.Bind;

import com.cybenex.carlife.R;

/**
 * @Desc 视频简介
 */
public class VideoBriefFragment extends BaseVideoTabFragment {

    @Bind(R.id.tv_brief)
    TextView tv_brief;

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_brief;
    }

    @Override
    public void init() {
    }

    ///设置文本
    public void changeBrief(CharSequence briefStr) {
        // Writes straight to the bound TextView, so it needs the layout bound first.
        tv_brief.setText(briefStr);
    }
}
