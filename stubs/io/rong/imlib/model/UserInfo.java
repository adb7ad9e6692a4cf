/*
 * Stand-in for the IM user info of the outside RongCloud IM SDK (io.rong.imlib.model.UserInfo),
 * which cannot be had here: the name and avatar shown for an IM user id.
 */
package io.rong.imlib.model;

import android.net.Uri;

public class UserInfo {
    private String userId;
    private String name;
    private Uri portraitUri;

    public UserInfo(String userId, String name, Uri portraitUri) {
        this.userId = userId;
        this.name = name;
        this.portraitUri = portraitUri;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * This stub has no getPortraitUri, which the SDK's UserInfo has.
     */
    public String getName() {
        return name;
    }
}
