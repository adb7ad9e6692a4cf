/*
 * Stand-in for the display options of the outside image loader io.rong.imageloader (as shipped
 * with the RongCloud IM kit), which cannot be had here: the placeholder images, the caches to use
 * and the displayer.
 */
package io.rong.imageloader.core;

import io.rong.imageloader.core.display.BitmapDisplayer;
import io.rong.imageloader.core.display.SimpleBitmapDisplayer;

public class DisplayImageOptions {
    private int imageResOnLoading;
    private int imageResForEmptyUri;
    private int imageResOnFail;
    private boolean cacheInMemory;
    private boolean cacheOnDisk;
    private BitmapDisplayer displayer = new SimpleBitmapDisplayer();

    /** Drawable shown while loading; 0 for none. */
    public int getImageResOnLoading() {
        return imageResOnLoading;
    }

    /** Drawable shown for an empty URI; 0 for none. */
    public int getImageResForEmptyUri() {
        return imageResForEmptyUri;
    }

    /** Drawable shown when loading failed; 0 for none. */
    public int getImageResOnFail() {
        return imageResOnFail;
    }

    public boolean isCacheInMemory() {
        return cacheInMemory;
    }

    public boolean isCacheOnDisk() {
        return cacheOnDisk;
    }

    public BitmapDisplayer getDisplayer() {
        return displayer;
    }

    public static class Builder {
        private DisplayImageOptions options = new DisplayImageOptions();

        public Builder showImageOnLoading(int imageRes) {
            options.imageResOnLoading = imageRes;
            return this;
        }

        public Builder showImageForEmptyUri(int imageRes) {
            options.imageResForEmptyUri = imageRes;
            return this;
        }

        public Builder showImageOnFail(int imageRes) {
            options.imageResOnFail = imageRes;
            return this;
        }

        public Builder cacheInMemory(boolean cacheInMemory) {
            options.cacheInMemory = cacheInMemory;
            return this;
        }

        public Builder cacheOnDisk(boolean cacheOnDisk) {
            options.cacheOnDisk = cacheOnDisk;
            return this;
        }

        public Builder displayer(BitmapDisplayer displayer) {
            options.displayer = displayer;
            return this;
        }

        public DisplayImageOptions build() {
            // This returns the options being built, so later builder calls change them; UIL's
            // build makes a new object each time.
            return options;
        }
    }
}
