package cn.privavik.utils;

import info.evdedor.newsdk.RetrofitApiManager;

/**
 * 图片地址处理
 */
public class ImageUtils {

    /**
     * A full http(s) URL is returned as it is; a key from the server gets the host the app's
     * uploads live on in front: the backend of the api_server setting, as AppContext hands it to
     * RetrofitApiManager.
     */
    public static String checkImageUrl(String url) {
        // Only lower-case scheme prefixes are recognised, and a null url throws.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        // Plain concatenation adds no slash, so any separator must come from baseUrl or the key.
        return RetrofitApiManager.getInstance().baseUrl + url;
    }

    /**
     * A local file path becomes a file:// URI; a string that already has a scheme is returned as
     * it is.
     */
    public static String checkLocalImageUrl(String path) {
        // "://" anywhere in the string counts as a scheme.
        if (path.contains("://")) {
            return path;
        }
        return "file://" + path;
    }
}
