/*
 * Keeps one process-wide stack of open activities in creation order, so any code can reach the
 * newest activity, close every open instance of one class, close them all, or end the process.
 * BaseActivity pushes itself in onCreate and removes itself in onDestroy, so the stack only holds
 * activities built on that base class.
 */
package com.talrivel.saas.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Stack;

/**
 * 打开的页面栈：BaseActivity 创建时入栈、销毁时出栈，用于关闭指定页面、关闭全部页面和退出应用
 */
public class AppManager {

    private static final AppManager INSTANCE = new AppManager();

    private final Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return INSTANCE;
    }

    /** 页面入栈 */
    public void addActivity(Activity activity) {
        // Null and an activity that is already in the stack are both ignored, so each activity
        // appears at most once.
        if (activity != null && !activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    /** 页面出栈（页面销毁时） */
    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /** 栈顶（最后打开）的页面，没有时为 null */
    public Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    /** 关闭某一类的所有页面 */
    public void finishActivity(Class<?> cls) {
        Iterator<Activity> iterator = activityStack.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            // Matches the exact class only, so an open subclass of cls is left alone.
            if (activity.getClass().equals(cls)) {
                // Removing through the iterator avoids a ConcurrentModificationException while the
                // stack is being walked.
                iterator.remove();
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
    }

    /** 关闭全部页面 */
    public void finishAllActivity() {
        // Walks a copy of the stack and then clears the stack itself.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
    }

    /**
     * 退出应用：关闭全部页面
     *
     * @param isBackground true 只关闭页面，进程留在后台；false 关闭页面后结束进程
     */
    public void AppExit(Context context, boolean isBackground) {
        finishAllActivity();
        // With isBackground false, other background processes of this package are killed first and
        // then this process; with true the process keeps running with no activities.
        if (!isBackground) {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (manager != null) {
                manager.killBackgroundProcesses(context.getPackageName());
            }
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
