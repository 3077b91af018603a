/*
 * Tracks open activities in a stack so several can be closed together. getAppManager creates one
 * shared instance on first call, synchronized so two threads cannot make two. Activities must be
 * added when they open and removed when they close, or the stack keeps references to finished
 * ones.
 */
package com.dorderia.renovation.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Activity 栈: 记录打开的页面, 以便一起关闭。
 * AppManager(全部页面), ContactsActivityManager(通讯录选人), RenovationActivityManager(装修流程)
 * 各自持有一个独立的栈; 本类的单例用于业绩二级页面。
 */
public class ActivityManager {

    private static ActivityManager instance;

    /**
     * Protected so a subclass instance works on its own stack with the same methods. The oldest
     * activity sits at the bottom.
     */
    protected final Stack<Activity> activityStack = new Stack<>();

    protected ActivityManager() {
    }

    public static synchronized ActivityManager getAppManager() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 只移出栈, 不关闭
     */
    public void removeActivity(Activity activity) {
        // Does nothing if the activity is not in the stack.
        activityStack.remove(activity);
    }

    /**
     * Removes the activity first, then finishes it only if it is not already finishing. A null
     * argument is ignored.
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public void finishAllActivity() {
        // Loops over a copy, so a removal made during the loop cannot disturb it. The stack is
        // then cleared, whatever each finish did.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
    }

    /**
     * 关闭除第一个以外的页面
     */
    public void finishAllActivityExceptFirst() {
        // Works from the top down, and each finishActivity call removes the top. With three
        // entries it finishes the third, then the second, and stops with only the bottom one.
        while (activityStack.size() > 1) {
            finishActivity(activityStack.lastElement());
        }
    }

    /**
     * 栈中只有一个页面(当前页即第一个页面)
     */
    public boolean isFirstActivity() {
        // False for an empty stack as well as for two or more entries.
        return activityStack.size() == 1;
    }
}
