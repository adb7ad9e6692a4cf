/*
 * Stand-in for the context holder of the outside library com.jph.takephoto (TContextWrap), which
 * is not served here: the activity that starts the picker and asks for permissions.
 */
package com.jph.takephoto.model;

import android.app.Activity;

public class TContextWrap {
    private Activity activity;

    private TContextWrap(Activity activity) {
        this.activity = activity;
    }

    public static TContextWrap of(Activity activity) {
        return new TContextWrap(activity);
    }

    public Activity getActivity() {
        return activity;
    }
}
