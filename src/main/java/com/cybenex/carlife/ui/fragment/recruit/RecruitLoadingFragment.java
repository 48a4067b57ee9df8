/*
 * Shows a loading screen and starts the frame animation on its image view's background as soon as
 * the fragment initializes.
 */
package com.cybenex.carlife.ui.fragment.recruit;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import butterknife.Bind;

import com.cybenex.carlife.R;
import com.cybenex.carlife.ui.base.BaseFragment;

public class RecruitLoadingFragment extends BaseFragment {

    @Bind(R.id.loadingIV)
    ImageView loadingIV;

    @Override
    public int getFragmentLayout() {
        return R.layout.common_car_loading_layout;
    }

    @Override
    public void init() {
        // The cast only succeeds if the layout gives loadingIV an AnimationDrawable background.
        AnimationDrawable ad = (AnimationDrawable) loadingIV.getBackground();
        ad.start();
    }

}
