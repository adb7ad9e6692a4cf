/*
 * A vertical two-child container that shows one child at a time by scrolling its own content by a
 * full height. onInterceptTouchEvent watches touches going to the children. It takes over once a
 * vertical drag reaches an edge the current child can no longer scroll towards. onTouchEvent then
 * moves the scroll with the finger, clamped between 0 and the height. On release it picks a part
 * and animates there through the Scroller and computeScroll. current and dragging are shared by
 * layout, interception and touch handling. With fewer than two children, touches pass through
 * unchanged.
 */
package cn.privavik.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * Two-part page: the first child (upstairs) fills the layout; dragging up past the end of its
 * content pulls the second child (downstairs) in, and dragging down at the top of the second
 * child goes back. Each child is as tall as the layout; a drag of a fifth of the height or a fling
 * switches, a shorter one springs back.
 */
public class DragScrollDetailsLayout extends LinearLayout {

    private static final int UPSTAIRS = 0;
    private static final int DOWNSTAIRS = 1;

    private final Scroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private VelocityTracker velocityTracker;

    /**
     * Which part is shown. It changes only on release in onTouchEvent, and onLayout uses it to
     * restore the scroll.
     */
    private int current = UPSTAIRS;
    private float downX;
    private float downY;
    private float lastY;
    /**
     * True from takeover until release. It is also set when a touch lands during the settle
     * animation, so that touch is intercepted at once.
     */
    private boolean dragging;

    public DragScrollDetailsLayout(Context context) {
        this(context, null);
    }

    public DragScrollDetailsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        // The fling threshold is four times the system minimum, so only a clearly fast flick
        // switches parts without reaching the distance threshold.
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        for (int i = 0; i < getChildCount(); i++) {
            // Every child is forced to the layout's exact width and height, whatever its own
            // layout params say; the super call above fixes the layout's own size first.
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children are stacked: with a height of 800, the first spans 0..800 and the second
            // 800..1600, so a scroll of 800 shows the second.
            child.layout(0, top, child.getMeasuredWidth(), top + child.getMeasuredHeight());
            top += child.getMeasuredHeight();
        }
        // A relayout in the middle of a drag or an animation leaves the scroll where it is.
        if (scroller.isFinished() && !dragging) {
            // After a size change, the scroll snaps to the current part's offset under the new
            // height.
            scrollTo(0, current == DOWNSTAIRS ? getHeight() : 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (getChildCount() < 2) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastY = downY;
                dragging = false;
                // A touch during the settle animation stops it where it is and takes the gesture,
                // so the finger continues from that spot.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                    dragging = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                float dx = ev.getX() - downX;
                // Travel is measured from the down point, not from the last move. It must exceed
                // the slop and be more vertical than horizontal.
                if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                    if (current == UPSTAIRS && dy < 0
                            && !canScrollVertically(getChildAt(0), 1, ev.getX(), ev.getY() + getScrollY())) {
                        dragging = true;
                    } else if (current == DOWNSTAIRS && dy > 0
                            && !canScrollVertically(getChildAt(1), -1, ev.getX(),
                            ev.getY() + getScrollY() - getChildAt(1).getTop())) {
                        dragging = true;
                    }
                    if (dragging) {
                        // Resetting lastY here makes the first move in onTouchEvent start from the
                        // takeover point, without a jump.
                        lastY = ev.getY();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getChildCount() < 2) {
            return super.onTouchEvent(ev);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached only when no child took the touch; the drag starts from here.
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                // A finger moving up gives a positive delta, which scrolls towards the second
                // part; for example, lastY 500 and y 470 give 30.
                int delta = (int) (lastY - ev.getY());
                lastY = ev.getY();
                // The clamp keeps the scroll between the two parts: with height 800 and scroll
                // 790, a delta of 30 stops at 800.
                int target = Math.max(0, Math.min(getHeight(), getScrollY() + delta));
                scrollTo(0, target);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float velocityY = velocityTracker.getYVelocity();
                // The tracker is released at the end of each gesture, and a new one is obtained on
                // the next event.
                velocityTracker.recycle();
                velocityTracker = null;
                // offset is how far the drag has moved away from the current part. At the first
                // part, scroll 200 gives 200. At the second part with height 800, scroll 600 gives
                // 200.
                int offset = current == UPSTAIRS ? getScrollY() : getHeight() - getScrollY();
                // With height 800 the distance threshold is 160, so both offsets of 200 switch. A
                // negative velocity is an upward flick, which leaves the first part; a downward
                // flick leaves the second.
                boolean switchPart = offset > getHeight() / 5
                        || (current == UPSTAIRS && velocityY < -minFlingVelocity)
                        || (current == DOWNSTAIRS && velocityY > minFlingVelocity);
                if (switchPart) {
                    current = current == UPSTAIRS ? DOWNSTAIRS : UPSTAIRS;
                }
                // Settles on the new part, or back on the current one when not switching.
                smoothScrollTo(current == DOWNSTAIRS ? getHeight() : 0);
                dragging = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void smoothScrollTo(int y) {
        // A 300 ms animation from the current scroll; computeScroll applies its steps.
        scroller.startScroll(0, getScrollY(), 0, y - getScrollY(), 300);
        postInvalidate();
    }

    @Override
    public void computeScroll() {
        // Each frame takes the next position and asks for another redraw until the Scroller
        // reports it is finished.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    /**
     * Whether the view, or the view under (x, y) inside it (coordinates relative to the view),
     * can still scroll in the given direction (1 = towards its end, -1 = towards its start).
     */
    private boolean canScrollVertically(View view, int direction, float x, float y) {
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        // The view's own scrollability is checked first. Otherwise the children under the point
        // are checked, last-drawn first.
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                // Converts the point to the child's coordinates, taking the group's own scroll
                // into account.
                float childX = x + group.getScrollX() - child.getLeft();
                float childY = y + group.getScrollY() - child.getTop();
                if (childX >= 0 && childX < child.getWidth() && childY >= 0 && childY < child.getHeight()
                        && canScrollVertically(child, direction, childX, childY)) {
                    return true;
                }
            }
        }
        return false;
    }
}
