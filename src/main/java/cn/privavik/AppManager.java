package cn.privavik;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

/**
 * 应用程序Activity管理类：用于Activity管理和应用程序退出
 */
public class AppManager {

    private static Stack<Activity> activityStack;

    private static AppManager instance;

    private AppManager() {
    }

    /**
     * 单一实例
     */
    public static synchronized AppManager getAppManager() {
        // One instance per process, created on first use.
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * 添加Activity到堆栈
     */
    public void addActivity(Activity activity) {
        // The stack is created by the first add. The same activity added twice is held twice.
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        activityStack.add(activity);
    }

    /**
     * 结束所有Activity; those already finishing are left alone, and the stack is emptied.
     */
    public void finishAllActivity() {
        // Nothing was ever added, so there is nothing to finish.
        if (activityStack == null) {
            return;
        }
        for (Activity activity : activityStack) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        // Emptied so finished activities are no longer held, and a second call finishes nothing.
        activityStack.clear();
    }

    /**
     * 退出应用程序: finishes every open activity. The process itself is left to the system.
     */
    public void AppExit(Context context) {
        finishAllActivity();
    }
}
