/*
 * Stand-in for the pick result of the outside library com.jph.takephoto (TResult), which is not
 * served here.
 */
package com.jph.takephoto.model;

import java.util.ArrayList;

public class TResult {
    private ArrayList<TImage> images;

    public TResult(ArrayList<TImage> images) {
        this.images = images;
    }

    /** All pictures picked, in the order picked. */
    public ArrayList<TImage> getImages() {
        return images;
    }

    /** The first picture picked, or null if none. */
    public TImage getImage() {
        return images.isEmpty() ? null : images.get(0);
    }
}
