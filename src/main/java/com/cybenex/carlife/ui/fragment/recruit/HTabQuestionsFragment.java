/*
 * Shows the fragment_questions layout; init is empty, so nothing is loaded or wired beyond that
 * layout.
 */
package com.cybenex.carlife.ui.fragment.recruit;

import com.cybenex.carlife.R;
import com.cybenex.carlife.ui.base.BaseFragment;

public class HTabQuestionsFragment extends BaseFragment {

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_questions;
    }

    @Override
    public void init() {

    }
}
