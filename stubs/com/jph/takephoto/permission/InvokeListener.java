/*
 * Stand-in for the permission hook of the outside library com.jph.takephoto (InvokeListener),
 * which is not served here. Asked before each TakePhoto call; WAIT holds the call back.
 */
package com.jph.takephoto.permission;

import com.jph.takephoto.model.InvokeParam;

public interface InvokeListener {
    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}
