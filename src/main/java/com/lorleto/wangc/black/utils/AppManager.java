/*
 * Keeps a process-wide stack of open activities so they can all be closed at once, as logout does.
 * BaseActivity adds each instance in onCreate and removes it in onDestroy.
 */
package com.lorleto.wangc.black.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * 打开的界面
 */
public class AppManager {

    private static AppManager instance;
    private final Stack<Activity> activityStack = new Stack<>();

    public static synchronized AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    public void finishActivity(Activity activity) {
        activityStack.remove(activity);
        // The activity is removed before finish so the stack no longer lists a screen that is
        // closing.
        activity.finish();
    }

    public void finishAllActivity() {
        for (Activity activity : activityStack) {
            activity.finish();
        }
        // The stack is cleared after the loop rather than inside it, because removing entries
        // during a for-each would throw ConcurrentModificationException.
        activityStack.clear();
    }
}
