/*
 * Stand-in for the permission helper of the outside library com.jph.takephoto
 * (PermissionManager), which is not served here. The gallery calls need the storage read
 * permission on systems before API 33 (from API 33 on the system picker needs none); other
 * TakePhoto calls need nothing.
 */
package com.jph.takephoto.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class PermissionManager {
    /** Request code of the permission request made by checkPermission. */
    private static final int REQUEST_CODE_PERMISSION = 2000;

    public enum TPermissionType {
        /** The call needs no permission. */
        NOT_NEED,
        /** The permissions are held. */
        GRANTED,
        /** The user refused. */
        DENIED,
        /** Asked for; the call waits for the answer. */
        WAIT
    }

    /**
     * Checks the permissions the TakePhoto method needs; if some are missing, asks the user for
     * them and answers WAIT.
     */
    public static TPermissionType checkPermission(TContextWrap contextWrap, Method method) {
        String name = method.getName();
        boolean picks = "onPickFromGallery".equals(name) || "onPickMultiple".equals(name);
        if (!picks || Build.VERSION.SDK_INT >= 33) {
            return TPermissionType.NOT_NEED;
        }
        Activity activity = contextWrap.getActivity();
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            return TPermissionType.GRANTED;
        }
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                REQUEST_CODE_PERMISSION);
        return TPermissionType.WAIT;
    }

    /**
     * Reads the answer to the request made by checkPermission; other requests give NOT_NEED.
     */
    public static TPermissionType onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE_PERMISSION) {
            return TPermissionType.NOT_NEED;
        }
        if (grantResults.length == 0) {
            return TPermissionType.DENIED;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return TPermissionType.DENIED;
            }
        }
        return TPermissionType.GRANTED;
    }

    /**
     * Runs the held call once permission is granted; on a refusal tells the listener.
     */
    public static void handlePermissionsResult(Activity activity, TPermissionType type, InvokeParam invokeParam,
                                               TakePhoto.TakeResultListener listener) {
        if (TPermissionType.GRANTED.equals(type)) {
            if (invokeParam == null) {
                return;
            }
            try {
                invokeParam.getMethod().invoke(invokeParam.getTarget(), invokeParam.getArgs());
            } catch (IllegalAccessException e) {
                listener.takeFail(new TResult(new ArrayList<TImage>()), e.getMessage());
            } catch (InvocationTargetException e) {
                listener.takeFail(new TResult(new ArrayList<TImage>()), e.getCause().getMessage());
            }
        } else if (TPermissionType.DENIED.equals(type)) {
            listener.takeFail(new TResult(new ArrayList<TImage>()), "没有读取相册的权限");
        }
    }
}
