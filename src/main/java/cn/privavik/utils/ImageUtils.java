package cn.privavik.utils;

/**
 * 图片地址处理
 */
public class ImageUtils {

    /**
     * Image host that serves the keys the server hands out.
     */
    private static final String IMAGE_HOST = "http://images.example/";

    /**
     * A full http(s) URL is returned as it is; a key from the server gets the image host in front.
     */
    public static String checkImageUrl(String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        return IMAGE_HOST + url;
    }

    /**
     * A local file path becomes a file:// URI; a string that already has a scheme is returned as
     * it is.
     */
    public static String checkLocalImageUrl(String path) {
        if (path.contains("://")) {
            return path;
        }
        return "file://" + path;
    }
}
