package cn.privavik.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 短提示
 */
public class ToastUtils {

    /**
     * Shows the message as a short toast.
     */
    public static void show(Context context, String msg) {
        // Toast needs a thread with a Looper, normally the main thread.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the string resource as a short toast.
     */
    public static void show(Context context, int resId) {
        // Any int picks this overload, so pass a number to show as a String.
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
