/*
 * Tracks open activities in one static stack. BaseActivity adds each screen in onCreate and
 * removes it in onDestroy, and other code uses the stack to find the newest screen, close screens
 * of a given class, or close all of them.
 */
package com.cydavio.mylibrary.baseapp;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Activity 栈：BaseActivity 创建时入栈、销毁时出栈，供全局查找当前页面和按类关闭页面
 */
public class AppManager {

    /**
     * Static and shared by every caller. Nothing here synchronises access to it.
     */
    private static final Stack<Activity> activityStack = new Stack<>();
    private static final AppManager instance = new AppManager();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        // Does nothing if the activity is absent, which happens when finishActivity has already
        // removed it before onDestroy runs.
        activityStack.remove(activity);
    }

    /**
     * 当前页面（最后入栈的），栈空时为 null
     */
    public Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    /**
     * 关闭栈中所有该类的页面
     */
    public void finishActivity(Class<?> cls) {
        // Iterates over a copy so that removing entries from the stack during the loop does not
        // throw ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activityStack)) {
            // Compares exact classes, so subclasses of cls are not matched.
            if (activity.getClass().equals(cls)) {
                activityStack.remove(activity);
                activity.finish();
            }
        }
    }

    public void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activityStack)) {
            activity.finish();
        }
        // Cleared straight away; each finished activity's later onDestroy then finds nothing to
        // remove.
        activityStack.clear();
    }

    /**
     * 栈中是否有该类的页面
     */
    public boolean isOpenActivity(Class<?> cls) {
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(cls)) {
                return true;
            }
        }
        return false;
    }
}
