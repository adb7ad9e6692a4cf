/*
 * Stand-in for the picked picture of the outside library com.jph.takephoto (TImage), which is not
 * served here.
 */
package com.jph.takephoto.model;

public class TImage {
    private String compressPath;

    public TImage(String compressPath) {
        this.compressPath = compressPath;
    }

    /** Path of the picture file to use: the shrunk copy, or the picked copy when not shrunk. */
    public String getCompressPath() {
        return compressPath;
    }
}
