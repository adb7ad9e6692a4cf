/*
 * Stand-in for the zoomable image view of the outside library io.rong.photoview (PhotoView, as
 * shipped with the RongCloud IM kit), which cannot be had here. A plain ImageView that fits the
 * picture into the page; no pinch zoom.
 */
package io.rong.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        setAdjustViewBounds(true);
    }
}
