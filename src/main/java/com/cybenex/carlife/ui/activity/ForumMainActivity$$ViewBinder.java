/*
 * Connects ForumMainActivity to its inflated layout. bind looks up each required view by resource
 * id and casts it into the activity's matching field. It also attaches debounced click listeners
 * that all forward to the single target.OnClick(View) dispatcher, which switches on the view id.
 * Views that only need a click handler are fetched with findOptionalView and skipped when the
 * layout lacks them. unbind clears the same fields, so bind must run once the content view exists,
 * and unbind when those views are to be released.
 */
package com.cybenex.carlife.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cybenex.carlife.R;
import com.cybenex.carlife.ui.view.CustomView.CustomMyLetterListView;

/**
 * The type bound T extends ForumMainActivity lets the binder write into the activity's
 * package-visible fields of that class or any subclass instance passed as target.
 */
public class ForumMainActivity$$ViewBinder<T extends ForumMainActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, and each listener is attached to whatever view it
        // holds at that moment, so a listener block must stay directly after its own lookup.
        View view;
        view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'mTitle'");
        target.mTitle = finder.castView(view, R.id.tv_bar_title, "field 'mTitle'");
        // The debouncing listener drops a second click that arrives before the first has finished
        // dispatching, so a quick double tap on the title does not open the topic picker twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // The feed list and the empty-content placeholder are only stored, never wired to OnClick.
        view = finder.findRequiredView(source, R.id.rv_forum, "field 'mRvForum'");
        target.mRvForum = finder.castView(view, R.id.rv_forum, "field 'mRvForum'");
        view = finder.findRequiredView(source, R.id.rl_no_content, "field 'mNoContent'");
        target.mNoContent = finder.castView(view, R.id.rl_no_content, "field 'mNoContent'");
        view = finder.findRequiredView(source, R.id.rl_no_network, "field 'mNoNet'");
        target.mNoNet = finder.castView(view, R.id.rl_no_network, "field 'mNoNet'");
        // A tap on the no-network placeholder reaches OnClick, which retries requestDatas.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_sort_default, "field 'mRlSortDefault'");
        target.mRlSortDefault = finder.castView(view, R.id.rl_sort_default, "field 'mRlSortDefault'");
        view = finder.findRequiredView(source, R.id.ll_filter, "field 'mLlFilter'");
        target.mLlFilter = finder.castView(view, R.id.ll_filter, "field 'mLlFilter'");
        view = finder.findRequiredView(source, R.id.tv_by_salary, "field 'mBySalary'");
        target.mBySalary = finder.castView(view, R.id.tv_by_salary, "field 'mBySalary'");
        // The three filter tabs all route to OnClick, which toggles the matching filter panel.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_by_experience, "field 'mByExperience'");
        target.mByExperience = finder.castView(view, R.id.tv_by_experience, "field 'mByExperience'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_by_grade, "field 'mByGrade'");
        target.mByGrade = finder.castView(view, R.id.tv_by_grade, "field 'mByGrade'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rv_screen, "field 'mRvScreen'");
        target.mRvScreen = finder.castView(view, R.id.rv_screen, "field 'mRvScreen'");
        view = finder.findRequiredView(source, R.id.ll_screen, "field 'mLlScreen'");
        target.mLlScreen = finder.castView(view, R.id.ll_screen, "field 'mLlScreen'");
        // The filter overlay container is clickable so a tap outside the options closes every
        // panel.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.sv_screen, "field 'mSvScreen'");
        target.mSvScreen = finder.castView(view, R.id.sv_screen, "field 'mSvScreen'");
        view = finder.findRequiredView(source, R.id.v_letter, "field 'mLetter'");
        target.mLetter = finder.castView(view, R.id.v_letter, "field 'mLetter'");
        view = finder.findRequiredView(source, R.id.el_screen_car, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.el_screen_car, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.tv_letter, "field 'mTvLetter'");
        target.mTvLetter = finder.castView(view, R.id.tv_letter, "field 'mTvLetter'");
        view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
        view = finder.findRequiredView(source, R.id.ll_forum_bottom, "field 'mLlBottom'");
        target.mLlBottom = finder.castView(view, R.id.ll_forum_bottom, "field 'mLlBottom'");
        // Optional ids: when the layout has no such view, null comes back and the block is
        // skipped, so bind does not fail; none of these views are kept in fields.
        view = finder.findOptionalView(source, R.id.iv_bar_back, null);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.OnClick(p0);
                }
            });
        }
        view = finder.findOptionalView(source, R.id.rl_question, null);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.OnClick(p0);
                }
            });
        }
        view = finder.findOptionalView(source, R.id.rb_default, null);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.OnClick(p0);
                }
            });
        }
        view = finder.findOptionalView(source, R.id.rb_hot, null);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.OnClick(p0);
                }
            });
        }
        view = finder.findOptionalView(source, R.id.rb_new, null);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.OnClick(p0);
                }
            });
        }
        view = finder.findOptionalView(source, R.id.iv_bar_right, null);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.OnClick(p0);
                }
            });
        }
        view = finder.findOptionalView(source, R.id.iv_filter, null);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.OnClick(p0);
                }
            });
        }
        view = finder.findOptionalView(source, R.id.iv_back, null);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.OnClick(p0);
                }
            });
        }
        view = finder.findOptionalView(source, R.id.fl_my, null);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.OnClick(p0);
                }
            });
        }
        view = finder.findOptionalView(source, R.id.iv_add, null);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.OnClick(p0);
                }
            });
        }
    }

    /**
     * Clears exactly the fields bind assigned; the optional views were never stored, so nothing
     * needs resetting for them.
     */
    @Override
    public void unbind(T target) {
        target.mTitle = null;
        target.mRvForum = null;
        target.mNoContent = null;
        target.mNoNet = null;
        target.mRlSortDefault = null;
        target.mLlFilter = null;
        target.mBySalary = null;
        target.mByExperience = null;
        target.mByGrade = null;
        target.mRvScreen = null;
        target.mLlScreen = null;
        target.mSvScreen = null;
        target.mLetter = null;
        target.mListView = null;
        target.mTvLetter = null;
        target.swipeRefreshLayout = null;
        target.mLlBottom = null;
    }
}
