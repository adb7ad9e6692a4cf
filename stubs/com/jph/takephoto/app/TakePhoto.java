/*
 * Stand-in for the photo picking interface of the outside library com.jph.takephoto (TakePhoto),
 * which is not served here. Only the calls the app makes: pick one or several pictures from the
 * system gallery, optionally shrunk (CompressConfig), results through TakeResultListener.
 * It is an interface so TakePhotoInvocationHandler can wrap it for the permission check.
 */
package com.jph.takephoto.app;

import android.content.Intent;
import android.os.Bundle;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.TResult;

public interface TakePhoto {
    /** Picks one picture through the system's pick screen. */
    void onPickFromGallery();

    /** Picks up to limit pictures through the system's picker. */
    void onPickMultiple(int limit);

    /**
     * Sets how the picked pictures are shrunk; a null config hands back the pictures as picked.
     *
     * @param showCompressDialog whether a progress dialog shows while they are shrunk
     */
    void onEnableCompress(CompressConfig config, boolean showCompressDialog);

    /** Restores the compress settings kept by onSaveInstanceState. */
    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    /** Takes the picker's answer; the activity forwards every result here. */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
