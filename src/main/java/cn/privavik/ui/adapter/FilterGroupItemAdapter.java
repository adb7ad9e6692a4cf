package cn.privavik.ui.adapter;

import android.content.Context;

import java.util.List;

/**
 * The group list of FilterWithGridPop: the filter rows of FilterChildItemAdapter, typed by the
 * popup's categoryType (1 goods categories, 2 places), without the count after the name.
 */
public class FilterGroupItemAdapter extends FilterChildItemAdapter {

    public FilterGroupItemAdapter(Context context, List<Object> items, int categoryType) {
        // categoryType is passed through unchanged, 1 for goods categories and 2 for places. The
        // false flag leaves out the count.
        super(context, items, false, categoryType);
    }
}
