/*
 * Wheel position is held in two fields, currentItem and scrollingOffset, and doScroll is the only
 * place that moves both during motion. Finger drags call it directly, and flings and settling
 * animations reach it through the Scroller, which computeScroll polls on every frame. When a fling
 * stops, computeScroll calls justify, which animates the leftover offset back to zero, and the
 * justifying flag marks that animation and tap scrolls apart from flings. onDraw reads both fields
 * to place each row, reusing views from the previous frame. Data changes reset the offset and pull
 * currentItem back into range.
 */
package cn.privavik.ui.widgets.addresswheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import cn.privavik.ui.widgets.addresswheel.adapters.WheelViewAdapter;
import cn.privavik.wuxiu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel picker. It draws the visible items of its WheelViewAdapter around the current
 * item, which sits between two lines in the middle; dragging and flinging turn the wheel, and when
 * it stops the item nearest the middle becomes current. Tapping an item turns the wheel to it.
 * The adapter's item views are drawn by the wheel, not added as children, so they get no parent.
 */
public class WheelView extends View {

    /**
     * Number of rows used for the height when the layout does not fix it.
     */
    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    /**
     * Row height used when there is no adapter or the measured item has zero height.
     */
    private static final int DEFAULT_ITEM_HEIGHT_DP = 40;
    /**
     * Duration in milliseconds of the settle and tap-to-item animations.
     */
    private static final int JUSTIFY_DURATION = 200;

    private WheelViewAdapter viewAdapter;
    /**
     * Index of the item drawn in the middle row.
     */
    private int currentItem = 0;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    /**
     * Cached height of item 0, measured once; 0 means not measured yet, and setViewAdapter resets
     * it.
     */
    private int itemHeight = 0;

    /** How far the items are moved down from their resting place, in pixels. */
    private int scrollingOffset = 0;
    /**
     * True while the Scroller runs a settle or tap animation rather than a fling; doScroll then
     * lets it reach the ends, and computeScroll uses it to choose what happens when it ends.
     */
    private boolean justifying;
    /**
     * The Scroller position already applied; each animation starts from 0, so this must be reset
     * before starting one.
     */
    private int lastScrollY;
    private final Scroller scroller;
    private final GestureDetector gestureDetector;

    /** Views from the last draw, handed back to the adapter as convertView. */
    private final List<View> itemViews = new ArrayList<View>();

    private final GradientDrawable topShadow;
    private final GradientDrawable bottomShadow;
    private final Paint linePaint;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            onDataChanged();
        }

        @Override
        public void onInvalidated() {
            onDataChanged();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A touch stops a running fling or settle on the spot; the drag that follows
                // continues from the current offset.
                if (!scroller.isFinished()) {
                    scroller.forceFinished(true);
                    justifying = false;
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is the old y minus the new y, so negating it gives downward finger
                // motion; moving the finger down 12 px passes +12 and the items move down.
                doScroll((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                justifying = false;
                lastScrollY = 0;
                // The bounds are so wide that the fling is never limited by them; doScroll stops
                // it at the first or last item.
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Tap distance from the middle row, with the current offset removed; with height
                // 200, item height 40 and offset 0, a tap at y 150 gives 50, round(1.25) = 1, so
                // the next item.
                float fromCenter = e.getY() - getHeight() / 2f - scrollingOffset;
                int index = currentItem + Math.round(fromCenter / getItemHeight());
                if (index >= 0 && index < getItemsCount()) {
                    smoothScrollToItem(index);
                } else {
                    justify();
                }
                return true;
            }
        });
        topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                getResources().getColor(R.color.wheel_shadow_start),
                getResources().getColor(R.color.wheel_shadow_end)});
        bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{
                getResources().getColor(R.color.wheel_shadow_start),
                getResources().getColor(R.color.wheel_shadow_end)});
        linePaint = new Paint();
        linePaint.setColor(getResources().getColor(R.color.wheel_line));
        // The lines are one dp wide, but never thinner than 1 px.
        linePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        if (this.viewAdapter != null) {
            this.viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        this.viewAdapter = viewAdapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        // Views and row height from the old adapter must not be passed to or used for the new one;
        // currentItem is kept.
        itemViews.clear();
        itemHeight = 0;
        scrollingOffset = 0;
        requestLayout();
        invalidate();
    }

    /**
     * Number of item rows the wheel is tall (when its height is not fixed by the layout).
     */
    public void setVisibleItems(int count) {
        // The count is not checked; onMeasure multiplies it by the row height.
        visibleItems = count;
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Makes the item at index (kept within the adapter's range) current at once; the changing
     * listeners hear of it when it differs from the current one.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        // Clamps into range; with 10 items, 12 becomes 9 and -3 becomes 0.
        index = Math.max(0, Math.min(count - 1, index));
        // Jumps with no animation and drops any partial drag.
        scrollingOffset = 0;
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            notifyChangingListeners(old, currentItem);
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private void notifyChangingListeners(int oldValue, int newValue) {
        // Iterates over a copy, so a listener may add listeners during the callback without a
        // ConcurrentModificationException.
        for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    private void onDataChanged() {
        int count = getItemsCount();
        // When the data shrinks below the current index, the last item becomes current and
        // listeners are told; empty data leaves currentItem unchanged.
        if (count > 0 && currentItem >= count) {
            setCurrentItem(count - 1);
        }
        scrollingOffset = 0;
        requestLayout();
        invalidate();
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private int getItemHeight() {
        if (itemHeight > 0) {
            return itemHeight;
        }
        if (viewAdapter != null) {
            // Only item 0, or the empty item, is measured; every row is assumed to be that tall.
            View view = getItemsCount() > 0 ? viewAdapter.getItem(0, null, null) : viewAdapter.getEmptyItem(null, null);
            view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            itemHeight = view.getMeasuredHeight();
        }
        if (itemHeight <= 0) {
            // Not cached, so the next call measures again; at density 2 this returns 80 px.
            return (int) (DEFAULT_ITEM_HEIGHT_DP * getResources().getDisplayMetrics().density);
        }
        return itemHeight;
    }

    /**
     * Moves the items by delta pixels (down when positive). Whenever another item comes nearer
     * the middle it becomes current; at the first and last item the wheel stops.
     */
    private void doScroll(int delta) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        int height = getItemHeight();
        scrollingOffset += delta;
        // Nearest item to the middle; with height 40, current 3 and offset 0, a delta of +50 gives
        // offset 50, shift round(1.25) = 1, pos 2, then offset 50 - 40 = 10.
        int shift = Math.round((float) scrollingOffset / height);
        int pos = currentItem - shift;
        boolean atEdge = false;
        if (pos < 0) {
            pos = 0;
            atEdge = true;
        } else if (pos > count - 1) {
            pos = count - 1;
            atEdge = true;
        }
        // Changing currentItem by k items moves the offset by k heights, so the rows stay where
        // they are drawn on screen.
        scrollingOffset -= (currentItem - pos) * height;
        // Blocks any pull past the ends: at item 0, a drag of +15 gives shift 0 and offset 15,
        // which is reset to 0.
        if ((pos == 0 && scrollingOffset > 0) || (pos == count - 1 && scrollingOffset < 0)) {
            scrollingOffset = 0;
            atEdge = true;
        }
        // A fling that hits an end stops here; settle and tap animations are left to finish.
        if (atEdge && !justifying) {
            scroller.forceFinished(true);
        }
        // Listeners hear of every change of the middle item during a drag, not only when the wheel
        // stops.
        if (pos != currentItem) {
            int old = currentItem;
            currentItem = pos;
            notifyChangingListeners(old, currentItem);
        }
        invalidate();
    }

    /**
     * Turns the wheel so the nearest item rests in the middle; the scroll ends after that.
     */
    private void justify() {
        if (scrollingOffset != 0) {
            justifying = true;
            lastScrollY = 0;
            // Scrolls by minus the offset, e.g. -10 px for an offset of 10, bringing the rows back
            // to rest.
            scroller.startScroll(0, 0, 0, -scrollingOffset, JUSTIFY_DURATION);
            invalidate();
        } else {
            justifying = false;
        }
    }

    private void smoothScrollToItem(int index) {
        justifying = true;
        lastScrollY = 0;
        scroller.forceFinished(true);
        // With current 3, index 5, height 40 and offset 10, the distance is -80 - 10 = -90;
        // doScroll then ends on item 5 with offset 0.
        scroller.startScroll(0, 0, 0, (currentItem - index) * getItemHeight() - scrollingOffset, JUSTIFY_DURATION);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (!scroller.computeScrollOffset()) {
            return;
        }
        int y = scroller.getCurrY();
        // The Scroller reports a position measured from 0, so only the change since the last frame
        // goes to doScroll.
        int delta = y - lastScrollY;
        lastScrollY = y;
        if (delta != 0) {
            doScroll(delta);
        }
        // After a settle or tap animation, settle again only if some offset is left; after a
        // fling, always settle, and justify just clears the flag when the offset is already 0.
        if (scroller.isFinished()) {
            if (justifying) {
                justifying = false;
                if (scrollingOffset != 0) {
                    justify();
                }
            } else {
                justify();
            }
        } else {
            // Another frame is needed while the animation runs.
            postInvalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled or empty wheel still claims every touch but ignores it.
        if (!isEnabled() || getItemsCount() == 0) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE && getParent() != null) {
            // Once the finger moves, a scrolling parent may no longer take the gesture away.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        boolean handled = gestureDetector.onTouchEvent(event);
        // Lifting after a slow drag is not handled by the detector, so the wheel settles here;
        // flings and taps start their own animations.
        if (!handled && (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            justify();
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, item height 40, 5 visible rows and 10 px padding top and bottom give 220.
        int height = getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
        int width = 0;
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            // Builds a fresh view for every item and measures it unconstrained to find the widest
            // one.
            for (int i = 0; i < getItemsCount(); i++) {
                View view = viewAdapter.getItem(i, null, null);
                view.measure(unspecified, unspecified);
                width = Math.max(width, view.getMeasuredWidth());
            }
            width += getPaddingLeft() + getPaddingRight();
        }
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        int itemH = getItemHeight();
        // Top of the middle row, centred in the padded area; height 220, padding 10 each and item
        // height 40 give 10 + 80 = 90.
        int centerTop = getPaddingTop() + (height - getPaddingTop() - getPaddingBottom() - itemH) / 2;
        int count = getItemsCount();
        if (count > 0) {
            int itemWidth = width - getPaddingLeft() - getPaddingRight();
            // Rows drawn on each side; 220 / 40 = 5, 5 / 2 = 2, plus 1 gives 3, so 7 rows, which
            // covers the row sliding in while the offset is nonzero.
            int half = (height / itemH) / 2 + 1;
            int slot = 0;
            for (int i = currentItem - half; i <= currentItem + half; i++) {
                if (i < 0 || i >= count) {
                    continue;
                }
                // Views are reused by drawing slot, not by item index.
                View convertView = slot < itemViews.size() ? itemViews.get(slot) : null;
                View view = viewAdapter.getItem(i, convertView, null);
                if (slot < itemViews.size()) {
                    itemViews.set(slot, view);
                } else {
                    itemViews.add(view);
                }
                slot++;
                // The view has no parent to lay it out, so it is sized to the inner width and row
                // height here.
                view.measure(MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(itemH, MeasureSpec.EXACTLY));
                view.layout(0, 0, itemWidth, itemH);
                // With centerTop 90, the next item and offset 10, the top is 90 + 40 + 10 = 140.
                int top = centerTop + (i - currentItem) * itemH + scrollingOffset;
                canvas.save();
                canvas.translate(getPaddingLeft(), top);
                view.draw(canvas);
                canvas.restore();
            }
        }
        // Fade towards the edges and mark the middle row.
        topShadow.setBounds(0, 0, width, centerTop);
        // The shadows cover everything above and below the middle row, and the two lines mark its
        // edges.
        topShadow.draw(canvas);
        bottomShadow.setBounds(0, centerTop + itemH, width, height);
        bottomShadow.draw(canvas);
        canvas.drawLine(0, centerTop, width, centerTop, linePaint);
        canvas.drawLine(0, centerTop + itemH, width, centerTop + itemH, linePaint);
    }
}
