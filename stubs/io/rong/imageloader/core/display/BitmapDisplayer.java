/*
 * Stand-in for the bitmap displayer of the outside image loader io.rong.imageloader (as shipped
 * with the RongCloud IM kit), which cannot be had here: puts a loaded bitmap into its view.
 */
package io.rong.imageloader.core.display;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface BitmapDisplayer {
    void display(Bitmap bitmap, ImageView imageView);
}
