/*
 * Base for recruit-tab fragments that keeps a reference to the owning HTabRecruitFragment; the
 * no-argument constructor leaves it null.
 */
package com.cybenex.carlife.ui.fragment.recruit;

import com.cybenex.carlife.ui.base.BaseFragment;
import com.cybenex.carlife.ui.fragment.HTabRecruitFragment;

public abstract class RecruitHomeBaseFragment extends BaseFragment {

    protected HTabRecruitFragment parentFragment;

    public RecruitHomeBaseFragment() {
    }

    public RecruitHomeBaseFragment(HTabRecruitFragment parentFragment) {
        this.parentFragment = parentFragment;
    }
}
