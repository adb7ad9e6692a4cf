package cn.privavik.ui.adapter;

import android.content.Context;

import java.util.List;

/**
 * The mall screen's two-column goods grid: GoodsListAdapter's goods rows with no header. The
 * screen lists market 3 goods, so the detail screen is opened with that market type.
 */
public class GoodsGridAdapter extends GoodsListAdapter {

    public GoodsGridAdapter(List<Object> items, Context context) {
        // Passes market type 3 for the detail screen and no header view.
        super(3, items, context, null);
    }
}
