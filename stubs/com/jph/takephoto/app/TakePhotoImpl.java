/*
 * Stand-in for the photo picker of the outside library com.jph.takephoto (TakePhotoImpl), which
 * is not served here. Opens the system's pick screen (ACTION_PICK for one picture,
 * ACTION_GET_CONTENT with EXTRA_ALLOW_MULTIPLE for several) from the activity; in
 * onActivityResult it copies each chosen picture into the app's cache folder, shrinks the copy
 * when a CompressConfig is set (sampled down to the longest side maxPixel, then saved as JPEG at
 * falling quality until it is at most maxSize bytes), and hands the files to the
 * TakeResultListener. No cropping and no camera.
 */
package com.jph.takephoto.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The pick calls and onEnableCompress set the limit, config and dialog flag, and the saved-state
 * pair carries these across activity recreation. onActivityResult reads them after the picker
 * returns: it trims the returned URIs to the limit, copies and shrinks them on a worker thread,
 * and posts one success or failure to the listener on the main thread.
 */
public class TakePhotoImpl implements TakePhoto {
    private static final int REQUEST_PICK_ONE = 1001;
    private static final int REQUEST_PICK_MULTIPLE = 1002;
    private static final String STATE_COMPRESS_CONFIG = "takePhoto.compressConfig";
    private static final String STATE_SHOW_DIALOG = "takePhoto.showCompressDialog";
    private static final String STATE_LIMIT = "takePhoto.limit";

    private Activity activity;
    private TakeResultListener listener;
    private CompressConfig compressConfig;
    private boolean showCompressDialog;
    /** Most pictures handed back from one multiple pick. */
    private int limit = 1;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            compressConfig = (CompressConfig) savedInstanceState.getSerializable(STATE_COMPRESS_CONFIG);
            showCompressDialog = savedInstanceState.getBoolean(STATE_SHOW_DIALOG);
            limit = savedInstanceState.getInt(STATE_LIMIT, 1);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable(STATE_COMPRESS_CONFIG, compressConfig);
        outState.putBoolean(STATE_SHOW_DIALOG, showCompressDialog);
        outState.putInt(STATE_LIMIT, limit);
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        this.compressConfig = config;
        this.showCompressDialog = showCompressDialog;
    }

    @Override
    public void onPickFromGallery() {
        limit = 1;
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startPicker(intent, REQUEST_PICK_ONE);
    }

    @Override
    public void onPickMultiple(int limit) {
        this.limit = limit;
        // Several pictures are chosen in the system's content picker here. The library opens its
        // own album screen instead, which stops the user at the limit, so here the limit is
        // applied only after the answer comes back.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startPicker(intent, REQUEST_PICK_MULTIPLE);
    }

    private void startPicker(Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            listener.takeFail(new TResult(new ArrayList<TImage>()), "没有找到可以选择图片的应用");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK_ONE && requestCode != REQUEST_PICK_MULTIPLE) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        final List<Uri> uris = new ArrayList<>();
        if (data != null) {
            ClipData clipData = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ? data.getClipData() : null;
            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    if (clipData.getItemAt(i).getUri() != null) {
                        uris.add(clipData.getItemAt(i).getUri());
                    }
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        // The system picker lets the user choose any number of pictures, so any beyond the limit
        // are dropped from the end.
        while (uris.size() > Math.max(limit, 1)) {
            uris.remove(uris.size() - 1);
        }
        if (uris.isEmpty()) {
            listener.takeFail(new TResult(new ArrayList<TImage>()), "没有获取到图片");
            return;
        }

        final CompressConfig config = compressConfig;
        final ProgressDialog dialog = config != null && showCompressDialog
                ? ProgressDialog.show(activity, null, "正在压缩照片...") : null;
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<TImage> images = new ArrayList<>();
                String error = null;
                try {
                    long time = System.currentTimeMillis();
                    for (int i = 0; i < uris.size(); i++) {
                        File picked = copyToCache(uris.get(i), "pick_" + time + "_" + i);
                        File result = config != null ? compress(picked, config) : picked;
                        images.add(new TImage(result.getAbsolutePath()));
                    }
                } catch (IOException | RuntimeException e) {
                    error = "图片读取失败：" + e.getMessage();
                }
                final String failMsg = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        if (failMsg != null) {
                            listener.takeFail(new TResult(images), failMsg);
                        } else {
                            listener.takeSuccess(new TResult(images));
                        }
                    }
                });
            }
        }).start();
    }

    /** Copies the picture behind uri into the cache folder. */
    private File copyToCache(Uri uri, String name) throws IOException {
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(activity.getContentResolver().getType(uri));
        File dir = new File(activity.getCacheDir(), "takephoto");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("无法创建 " + dir);
        }
        File file = new File(dir, name + "." + (extension != null ? extension : "jpg"));
        InputStream in = activity.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("无法打开 " + uri);
        }
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } finally {
            in.close();
            out.close();
        }
        return file;
    }

    /**
     * Returns the picture itself when it is already within the config, otherwise a JPEG copy
     * within it (as far as quality 10 allows).
     */
    private File compress(File picked, CompressConfig config) throws IOException {
        byte[] data = readAll(picked);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("不是图片：" + picked.getName());
        }
        int longest = Math.max(bounds.outWidth, bounds.outHeight);
        int maxPixel = config.getMaxPixel();
        int maxSize = config.getMaxSize();
        boolean tooLarge = maxPixel > 0 && longest > maxPixel;
        boolean tooHeavy = maxSize > 0 && picked.length() > maxSize;
        if (!tooLarge && !tooHeavy) {
            return picked;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (maxPixel > 0 && longest / (options.inSampleSize * 2) >= maxPixel) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (bitmap == null) {
            throw new IOException("不是图片：" + picked.getName());
        }
        int sampledLongest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (maxPixel > 0 && sampledLongest > maxPixel) {
            float scale = maxPixel / (float) sampledLongest;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (maxSize > 0 && bytes.size() > maxSize && quality > 10) {
            quality -= 10;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        bitmap.recycle();

        String name = picked.getName();
        int dot = name.lastIndexOf('.');
        File file = new File(picked.getParentFile(), (dot > 0 ? name.substring(0, dot) : name) + "_compress.jpg");
        OutputStream out = new FileOutputStream(file);
        try {
            bytes.writeTo(out);
        } finally {
            out.close();
        }
        return file;
    }

    private static byte[] readAll(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
