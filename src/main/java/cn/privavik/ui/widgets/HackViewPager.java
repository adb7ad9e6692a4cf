package cn.privavik.ui.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

/**
 * ViewPager for zoomable photo pages. A pinch that lifts a pointer can leave ViewPager with a
 * pointer index that no longer exists, and onInterceptTouchEvent then throws
 * IllegalArgumentException; the exception is swallowed and the event is not intercepted.
 */
public class HackViewPager extends ViewPager {

    public HackViewPager(Context context) {
        super(context);
    }

    public HackViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returning false lets the zoomable page keep this event. The next event goes through
     * ViewPager again, and the pager starts no swipe for the failed one.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            Log.w("HackViewPager", "onInterceptTouchEvent: " + e.getMessage());
            return false;
        }
    }
}
