/*
 * Abstract BaseFragment subtype adding nothing; VideoBriefFragment extends it as a video tab.
 */
package com.cybenex.carlife.ui.fragment.player;

import com.cybenex.carlife.ui.base.BaseFragment;

public abstract class BaseVideoTabFragment extends BaseFragment {
}
