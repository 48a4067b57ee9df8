/*
 * Keeps one process-wide stack of live activities, so any of them can be found and finished from
 * anywhere. The eagerly created instance returned by getAppManager is the only one.
 */
package com.cybenex.carlife.app;

import android.app.Activity;

import java.util.Stack;

/**
 * 应用中所有 Activity 的栈, BaseCompatActivity 在 onCreate/onDestroy 中入栈出栈
 */
public class ActivitysManager {
    private static final ActivitysManager sInstance = new ActivitysManager();
    private final Stack<Activity> mActivityStack = new Stack<>();

    private ActivitysManager() {
    }

    public static ActivitysManager getAppManager() {
        return sInstance;
    }

    public void addActivity(Activity activity) {
        mActivityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivityStack.remove(activity);
    }

    /**
     * 结束指定的 Activity 并将其出栈
     */
    public void finishTargetActivity(Activity activity) {
        if (activity != null) {
            // Removing first, and skipping finish() for an activity already finishing, makes a
            // repeat call harmless, as is the later removeActivity from onDestroy.
            mActivityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
