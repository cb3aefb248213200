package com.raltevio.sdk.utils;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

/**
 * Activity栈管理：BaseActivity创建时入栈，结束时出栈
 */
public class AppManager {

    private static final String TAG = "AppManager";

    /**
     * Every public method that touches the stack is synchronized on this instance, so the stack's
     * own locking is not relied on.
     */
    private final Stack<Activity> activityStack = new Stack<>();

    private static class SingletonHolder {
        static final AppManager INSTANCE = new AppManager();
    }

    private AppManager() {
    }

    public static AppManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 添加Activity到栈顶
     */
    public synchronized void addActivity(Activity activity) {
        // Null and duplicates are ignored, so an activity is in the stack at most once.
        if (activity != null && !activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    /**
     * 当前Activity（栈顶），栈为空时返回null
     */
    public synchronized Activity currentActivity() {
        // The last element added counts as current.
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    /**
     * 结束指定的Activity并出栈
     */
    public synchronized void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            // An activity already finishing is only removed, so finish() is not called on it a
            // second time.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 结束指定类名的所有Activity
     */
    public synchronized void finishActivity(Class<?> cls) {
        // Loops over a copy because finishActivity removes from the stack during the loop.
        for (Activity activity : activityStack.toArray(new Activity[0])) {
            // Exact class match only: subclasses of cls are left running.
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    /**
     * 结束所有Activity
     */
    public synchronized void finishAllActivity() {
        // Copies and then clears first, so the stack is empty before any finish() runs and the
        // loop works on the copy alone.
        Activity[] activities = activityStack.toArray(new Activity[0]);
        activityStack.clear();
        for (Activity activity : activities) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 退出应用：结束所有Activity
     */
    public void appExit(Context context) {
        // Any exception is logged rather than thrown, so exit never fails the caller.
        try {
            finishAllActivity();
        } catch (Exception e) {
            LogUtil.e(TAG, "appExit: e=" + e.getMessage());
        }
    }
}
