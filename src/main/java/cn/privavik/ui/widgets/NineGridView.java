/*
 * Shows the images supplied by a NineGridViewDefaultAdapter as square cells. setAdapter rebuilds
 * the child list, reusing a child wherever the adapter returns the view it was passed, and
 * attaches click handlers that report the cell's position. onMeasure derives the column count, row
 * count and cell size from the child count and width. onLayout places children from those same
 * fields, so layout relies on a measure pass having run first.
 */
package cn.privavik.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays out up to 9 image views from its adapter in a grid of square cells: 3 columns, 2 for
 * exactly 4 images, and a single image shown at two cells' width.
 */
public class NineGridView extends ViewGroup {

    private static final int MAX_COUNT = 9;

    private NineGridViewDefaultAdapter<?> adapter;
    private OnImageClickListener onImageClickListener;
    private int gap;
    private int columns;
    private int rows;
    private int cellSize;

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NineGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The gap between cells is 4dp, converted to pixels once at construction.
        gap = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Shows the adapter's items; the cells shown before are handed back to it for reuse.
     */
    public void setAdapter(NineGridViewDefaultAdapter<?> adapter) {
        this.adapter = adapter;
        // Items beyond MAX_COUNT are ignored, and a null adapter clears every cell.
        int count = adapter == null ? 0 : Math.min(adapter.getCount(), MAX_COUNT);
        for (int i = 0; i < count; i++) {
            View recycleView = i < getChildCount() ? getChildAt(i) : null;
            View view = adapter.getView(i, recycleView);
            // A different view replaces the old child at the same index; a returned recycle view
            // stays where it is.
            if (view != recycleView) {
                if (recycleView != null) {
                    removeViewAt(i);
                }
                addView(view, i, generateDefaultLayoutParams());
            }
            // position is captured per cell, so the listener receives the index within the
            // adapter's items.
            final int position = i;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onImageClickListener != null) {
                        onImageClickListener.onImageCilcked(position, v);
                    }
                }
            });
        }
        // Leftover children from a longer earlier list are removed.
        if (getChildCount() > count) {
            removeViews(count, getChildCount() - count);
        }
        requestLayout();
    }

    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int contentWidth = width - getPaddingLeft() - getPaddingRight();
        int count = getChildCount();
        int height = getPaddingTop() + getPaddingBottom();
        // With no children or no width, the height is only the padding.
        if (count > 0 && contentWidth > 0) {
            columns = count == 4 ? 2 : 3;
            // Rows by ceiling division: 5 images in 3 columns give 2 rows.
            rows = (count + columns - 1) / columns;
            // The cell size always splits the width into three with two gaps, even with two
            // columns, so four images form a 2x2 block two thirds of the width wide. For example,
            // content width 320 and gap 8 give (320-16)/3 = 101.
            cellSize = (contentWidth - gap * 2) / 3;
            // A single image spans two cells plus the gap between them: 101*2 + 8 = 210.
            int childSize = count == 1 ? cellSize * 2 + gap : cellSize;
            int childSpec = MeasureSpec.makeMeasureSpec(childSize, MeasureSpec.EXACTLY);
            for (int i = 0; i < count; i++) {
                getChildAt(i).measure(childSpec, childSpec);
            }
            // For 5 images: 2*101 + 8 = 210, plus the padding.
            height += count == 1 ? childSize : rows * cellSize + (rows - 1) * gap;
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Column and row come from the index: with 3 columns, index 4 is column 1, row 1.
            int left = getPaddingLeft() + (i % columns) * (cellSize + gap);
            int top = getPaddingTop() + (i / columns) * (cellSize + gap);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    public interface OnImageClickListener {
        void onImageCilcked(int position, View view);
    }
}
