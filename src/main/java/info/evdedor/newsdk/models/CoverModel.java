/*
 * Cover record holding a key and a wallpaper string, each stored and returned unchanged through
 * its own getter and setter.
 */
package info.evdedor.newsdk.models;

/**
 * CoverModel.java
 * Description:  我的封面
 */

public class CoverModel extends BaseModel {

    private String Key;

    private String Wallpaper;

    public String getKey() {

        return Key;
    }

    public void setKey(String key) {

        Key = key;
    }

    public String getWallpaper() {

        return Wallpaper;
    }

    public void setWallpaper(String wallpaper) {

        Wallpaper = wallpaper;
    }

}
