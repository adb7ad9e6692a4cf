/*
 * Stand-in for the plain bitmap displayer of the outside image loader io.rong.imageloader (as
 * shipped with the RongCloud IM kit), which cannot be had here: sets the bitmap as it is.
 */
package io.rong.imageloader.core.display;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class SimpleBitmapDisplayer implements BitmapDisplayer {
    @Override
    public void display(Bitmap bitmap, ImageView imageView) {
        imageView.setImageBitmap(bitmap);
    }
}
