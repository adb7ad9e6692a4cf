/*
 * Stand-in for the compress settings of the outside library com.jph.takephoto (CompressConfig),
 * which is not served here: the largest file size and the longest side a picked picture may have.
 */
package com.jph.takephoto.compress;

import java.io.Serializable;

/**
 * Unset limits stay 0, which TakePhotoImpl reads as no limit; the library's CompressConfig starts
 * at 102400 bytes and 1200 pixels instead.
 */
public class CompressConfig implements Serializable {
    /** Largest file size in bytes. */
    private int maxSize;
    /** Longest side in pixels. */
    private int maxPixel;

    public int getMaxSize() {
        return maxSize;
    }

    public int getMaxPixel() {
        return maxPixel;
    }

    public static class Builder {
        private CompressConfig config = new CompressConfig();

        public Builder setMaxSize(int maxSize) {
            config.maxSize = maxSize;
            return this;
        }

        public Builder setMaxPixel(int maxPixel) {
            config.maxPixel = maxPixel;
            return this;
        }

        public CompressConfig create() {
            return config;
        }
    }
}
