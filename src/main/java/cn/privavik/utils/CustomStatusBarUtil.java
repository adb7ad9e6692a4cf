package cn.privavik.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * 状态栏深色图标（浅色状态栏上的文字和图标）
 */
public class CustomStatusBarUtil {

    /**
     * Mode returned when the system cannot darken the status bar icons.
     */
    public static final int TYPE_NONE = 0;

    /**
     * Mode of Android 6.0 and later: SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.
     */
    public static final int TYPE_ANDROID_M = 3;

    /**
     * Darkens the status bar icons where the system allows it and returns the mode that did it,
     * TYPE_NONE when none could.
     */
    public static int StatusBarLightMode(Activity activity) {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23 (M), so older systems return
        // TYPE_NONE without touching the window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarLightMode(activity, TYPE_ANDROID_M);
            return TYPE_ANDROID_M;
        }
        return TYPE_NONE;
    }

    /**
     * Darkens the status bar icons with the given mode, as returned by StatusBarLightMode(Activity).
     */
    public static void StatusBarLightMode(Activity activity, int type) {
        // The SDK check is repeated so a stored TYPE_ANDROID_M passed on an older system does
        // nothing.
        if (type == TYPE_ANDROID_M && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            // OR keeps every system UI flag already set on the decor view.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
