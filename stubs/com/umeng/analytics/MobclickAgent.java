/*
 * Stand-in for the page statistics of the outside analytics SDK com.umeng.analytics
 * (MobclickAgent). The served analytics 8.0.0 jar needs the vendor's common module
 * (com.umeng.commonsdk), which is not served, so its onResume fails with NoClassDefFoundError.
 * This stand-in records page visits in the log only: which screen was resumed and how long it
 * stayed until paused. Nothing is sent anywhere.
 */
package com.umeng.analytics;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";
    /** Resume time of each screen now shown, by class name. */
    private static final Map<String, Long> resumedAt = new HashMap<>();

    public static void onResume(Context context) {
        String page = context.getClass().getName();
        synchronized (resumedAt) {
            resumedAt.put(page, SystemClock.elapsedRealtime());
        }
        Log.d(TAG, "page start: " + page);
    }

    public static void onPause(Context context) {
        String page = context.getClass().getName();
        Long start;
        synchronized (resumedAt) {
            start = resumedAt.remove(page);
        }
        if (start != null) {
            Log.d(TAG, "page end: " + page + ", " + (SystemClock.elapsedRealtime() - start) + " ms");
        }
    }
}
