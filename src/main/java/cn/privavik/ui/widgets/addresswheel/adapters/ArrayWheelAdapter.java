/*
 * Serves a fixed array to the wheel in two forms: getItem(int) gives an item's text, and
 * getItem(int, View, ViewGroup) gives a TextView filled with that text. The second form reuses
 * convertView when it is a TextView. Observers are only added to and removed from a list here.
 */
package cn.privavik.ui.widgets.addresswheel.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.privavik.ui.widgets.addresswheel.WheelAdapter;
import cn.privavik.wuxiu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel adapter over an array: each item is shown as one centred line of text (its toString()).
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter, WheelAdapter {

    private static final int TEXT_SIZE_SP = 16;
    private static final int PADDING_DP = 8;

    private Context context;
    /**
     * Held as given; null entries are shown as empty text.
     */
    private T[] items;
    private List<DataSetObserver> observers = new ArrayList<DataSetObserver>();

    public ArrayWheelAdapter(Context context, T[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public String getItem(int index) {
        // Out-of-range indexes and null entries give null instead of throwing.
        if (index < 0 || index >= items.length || items[index] == null) {
            return null;
        }
        return items[index].toString();
    }

    @Override
    public int getMaximumLength() {
        // Returns -1 for an empty or all-null array; for {"ab", null, "abcd"} it returns 4.
        int max = -1;
        for (T item : items) {
            if (item != null) {
                max = Math.max(max, item.toString().length());
            }
        }
        return max;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // A null convertView, or one that is not a TextView, is replaced with a new one.
        TextView textView = convertView instanceof TextView ? (TextView) convertView : createTextView();
        String text = getItem(index);
        // Empty text replaces null so that a reused view never keeps its earlier text.
        textView.setText(text == null ? "" : text);
        return textView;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        // WheelView measures this when there are no items, so the padding and text size here set
        // the row height.
        TextView textView = convertView instanceof TextView ? (TextView) convertView : createTextView();
        textView.setText("");
        return textView;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }

    private TextView createTextView() {
        TextView textView = new TextView(context);
        // 8 dp, e.g. 16 px at density 2.
        int padding = (int) (PADDING_DP * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP);
        textView.setTextColor(context.getResources().getColor(R.color.wheel_text));
        // One ellipsized line keeps every row as tall as item 0, the only item the wheel measures.
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        return textView;
    }
}
