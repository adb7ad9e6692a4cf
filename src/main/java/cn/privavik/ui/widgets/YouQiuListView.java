package cn.privavik.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView for use inside a scrolling page: it measures itself tall enough to show every row, so
 * the outer ScrollView does the scrolling.
 */
public class YouQiuListView extends ListView {

    public YouQiuListView(Context context) {
        super(context);
    }

    public YouQiuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YouQiuListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The largest size a MeasureSpec can carry, with AT_MOST: the list takes the full height of
        // its rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 fits in the 30 low bits that hold the size. A larger value would
        // spill into the two top bits that hold the mode.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
