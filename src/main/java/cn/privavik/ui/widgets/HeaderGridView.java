package cn.privavik.ui.widgets;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * GridView with header rows above the items. Headers are added before setAdapter; each header
 * takes one full row, so it fills as many positions as there are columns (the first shows the
 * header across the grid's width, the others are empty spacers of the same height). Positions
 * given to listeners and setSelection count those header positions.
 */
public class HeaderGridView extends GridView {

    private final List<View> headerViews = new ArrayList<View>();
    private HeaderAdapter headerAdapter;

    public HeaderGridView(Context context) {
        super(context);
    }

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Must be called before setAdapter.
     */
    public void addHeaderView(View view) {
        if (headerAdapter != null) {
            throw new IllegalStateException("addHeaderView must be called before setAdapter");
        }
        headerViews.add(view);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Without headers, or with a null adapter, the adapter is set directly and headerAdapter
        // stays null. A header added afterwards shows only after another setAdapter.
        if (headerViews.isEmpty() || adapter == null) {
            super.setAdapter(adapter);
            return;
        }
        headerAdapter = new HeaderAdapter(adapter);
        super.setAdapter(headerAdapter);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The column count is known only once the grid is measured (auto_fit); the header rows are
        // laid out again when it changes.
        if (headerAdapter != null && getNumColumns() > 0 && headerAdapter.columns != getNumColumns()) {
            headerAdapter.columns = getNumColumns();
            headerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Cell holding a header: measured across the whole grid, not the column width.
     */
    private class FullWidthLayout extends FrameLayout {
        FullWidthLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The grid's inner width is used, not the column width, so the header spans every
            // column.
            int width = HeaderGridView.this.getMeasuredWidth() - HeaderGridView.this.getPaddingLeft()
                    - HeaderGridView.this.getPaddingRight();
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }

    private class HeaderAdapter extends BaseAdapter {
        private final ListAdapter wrapped;
        /**
         * The value 1 holds until the grid's first measure sets the real column count.
         */
        private int columns = 1;

        HeaderAdapter(ListAdapter wrapped) {
            this.wrapped = wrapped;
            // Changes in the wrapped adapter are passed on so the grid sees the new count and
            // views.
            wrapped.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        private int headerCount() {
            // With 2 headers and 3 columns there are 6 header positions, and wrapped item 0 sits
            // at position 6.
            return headerViews.size() * columns;
        }

        @Override
        public int getCount() {
            return headerCount() + wrapped.getCount();
        }

        @Override
        public Object getItem(int position) {
            if (position < headerCount()) {
                return null;
            }
            return wrapped.getItem(position - headerCount());
        }

        @Override
        public long getItemId(int position) {
            if (position < headerCount()) {
                return -1;
            }
            return wrapped.getItemId(position - headerCount());
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Header positions are disabled, so not every item is enabled.
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            if (position < headerCount()) {
                return false;
            }
            return wrapped.isEnabled(position - headerCount());
        }

        @Override
        public int getViewTypeCount() {
            // One more type than the wrapped adapter: the header cells, never recycled into items.
            return wrapped.getViewTypeCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position < headerCount()) {
                return IGNORE_ITEM_VIEW_TYPE;
            }
            return wrapped.getItemViewType(position - headerCount());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position >= headerCount()) {
                return wrapped.getView(position - headerCount(), convertView, parent);
            }
            // The row gives the header: with 3 columns, position 4 is in row 1 and, as 4 % 3 = 1,
            // a spacer.
            View header = headerViews.get(position / columns);
            if (position % columns == 0) {
                FullWidthLayout holder = new FullWidthLayout(parent.getContext());
                // A view can have only one parent. The header is moved out of the cell that held
                // it before, or addView would throw.
                if (header.getParent() != null) {
                    ((ViewGroup) header.getParent()).removeView(header);
                }
                holder.addView(header);
                return holder;
            }
            // Spacer in the header's row, as tall as the header so the row keeps its height.
            View spacer = new View(parent.getContext());
            // The height comes from the header's last measure. It is 0 before the header has been
            // measured.
            spacer.setMinimumHeight(header.getMeasuredHeight());
            return spacer;
        }
    }
}
