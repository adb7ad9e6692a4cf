/*
 * Stand-in for the image loader of the outside library io.rong.imageloader (as shipped with the
 * RongCloud IM kit), which cannot be had here. displayImage loads a picture from an http(s) URL
 * (HttpURLConnection), a file path or a file:// / content:// Uri on a background thread, decodes
 * it with BitmapFactory (sampled down to the screen size) and shows it through the options'
 * displayer on the main thread, with the options' placeholders while loading, for an empty URI and
 * on failure. Decoded pictures are kept in memory and downloads in the cache folder when the
 * options ask for it.
 */
package io.rong.imageloader.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {
    private static ImageLoader instance;

    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** The URI each view waits for; a view given a new URI ignores the older load. Main thread only. */
    private final Map<ImageView, String> pending = new WeakHashMap<>();
    private final LruCache<String, Bitmap> memoryCache;

    private ImageLoader() {
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024);
        memoryCache = new LruCache<String, Bitmap>(maxKb / 8) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
            }
        };
    }

    /**
     * The library's ImageLoader throws IllegalStateException from displayImage until
     * init(ImageLoaderConfiguration) has been called; this stub works with no init.
     */
    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /** Shows the picture at uri in imageView. Call on the main thread. */
    public void displayImage(final String uri, final ImageView imageView, final DisplayImageOptions options) {
        pending.put(imageView, uri);
        if (TextUtils.isEmpty(uri)) {
            showRes(imageView, options.getImageResForEmptyUri());
            return;
        }
        if (options.isCacheInMemory()) {
            // Memory cache entries are keyed by the URI alone, so one decoded size serves every
            // view; the library keys them by URI plus target size.
            Bitmap cached = memoryCache.get(uri);
            if (cached != null) {
                options.getDisplayer().display(cached, imageView);
                return;
            }
        }
        showRes(imageView, options.getImageResOnLoading());

        final Context context = imageView.getContext().getApplicationContext();
        final DisplayMetrics metrics = imageView.getResources().getDisplayMetrics();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    // Pictures are sampled against the screen size here; the library measures the
                    // target view first and uses the screen size only when the view has none.
                    bitmap = decode(loadBytes(context, uri, options.isCacheOnDisk()),
                            metrics.widthPixels, metrics.heightPixels);
                } catch (IOException e) {
                    bitmap = null;
                }
                final Bitmap loaded = bitmap;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (loaded != null && options.isCacheInMemory()) {
                            memoryCache.put(uri, loaded);
                        }
                        if (!uri.equals(pending.get(imageView))) {
                            return;
                        }
                        pending.remove(imageView);
                        if (loaded != null) {
                            options.getDisplayer().display(loaded, imageView);
                        } else {
                            showRes(imageView, options.getImageResOnFail());
                        }
                    }
                });
            }
        });
    }

    private static void showRes(ImageView imageView, int res) {
        if (res != 0) {
            imageView.setImageResource(res);
        } else {
            // A 0 resource clears the view here; the library leaves the current picture when no
            // loading or failure image is set, unless resetViewBeforeLoading is asked for.
            imageView.setImageDrawable(null);
        }
    }

    private static byte[] loadBytes(Context context, String uri, boolean cacheOnDisk) throws IOException {
        String scheme = Uri.parse(uri).getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            File cacheFile = new File(new File(context.getCacheDir(), "imageloader"), md5(uri));
            if (cacheOnDisk && cacheFile.isFile()) {
                return readAll(new FileInputStream(cacheFile));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(uri).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(20000);
            try {
                int code = connection.getResponseCode();
                if (code < 200 || code >= 300) {
                    throw new IOException("HTTP " + code + " for " + uri);
                }
                byte[] bytes = readAll(connection.getInputStream());
                if (cacheOnDisk && (cacheFile.getParentFile().isDirectory() || cacheFile.getParentFile().mkdirs())) {
                    OutputStream out = new FileOutputStream(cacheFile);
                    try {
                        out.write(bytes);
                    } finally {
                        out.close();
                    }
                }
                return bytes;
            } finally {
                connection.disconnect();
            }
        }
        // A string with no scheme is read as a file path here; the library refuses URIs of unknown
        // scheme.
        if (scheme == null) {
            return readAll(new FileInputStream(uri));
        }
        InputStream in = context.getContentResolver().openInputStream(Uri.parse(uri));
        if (in == null) {
            throw new IOException("Cannot open " + uri);
        }
        return readAll(in);
    }

    private static byte[] readAll(InputStream in) throws IOException {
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

    /** Decodes the picture, halving its size while it is more than twice the given box. */
    private static Bitmap decode(byte[] bytes, int maxWidth, int maxHeight) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (maxWidth > 0 && maxHeight > 0
                && bounds.outWidth / (options.inSampleSize * 2) >= maxWidth
                && bounds.outHeight / (options.inSampleSize * 2) >= maxHeight) {
            options.inSampleSize *= 2;
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(text.hashCode());
        } catch (IOException e) {
            return String.valueOf(text.hashCode());
        }
    }
}
