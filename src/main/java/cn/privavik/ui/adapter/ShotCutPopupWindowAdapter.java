/*
 * Backs a popup list with icon-and-title rows built from PopupOption entries. changeData copies
 * the given entries into the adapter's own list and asks the list to redraw. getView reuses a
 * passed-in row when there is one and writes the option's icon and title into it.
 */
package cn.privavik.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.privavik.wuxiu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the shortcut popup: an icon and a title for each PopupOption.
 */
public class ShotCutPopupWindowAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts empty and is never reassigned, so getCount needs no null check; the popup shows
     * nothing until changeData is called.
     */
    private List<Object> items = new ArrayList<Object>();

    public ShotCutPopupWindowAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the shown options; every item must be a PopupOption.
     */
    public void changeData(List<?> options) {
        items.clear();
        // A null argument clears the popup instead of failing.
        if (options != null) {
            items.addAll(options);
        }
        // Without this, the list keeps showing the rows it already built.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shot_cut_popup, parent, false);
        }
        // The cast throws for any entry that is not a PopupOption; both child views are looked up
        // again on each call because no holder is kept.
        PopupOption option = (PopupOption) items.get(position);
        ImageView ivIcon = (ImageView) convertView.findViewById(R.id.ivShotCutIcon);
        TextView tvTitle = (TextView) convertView.findViewById(R.id.tvShotCutTitle);
        ivIcon.setImageResource(option.iconResId);
        tvTitle.setText(option.title);
        return convertView;
    }

    /**
     * One entry of the popup: its title and icon drawable.
     */
    public static class PopupOption {
        /**
         * Read directly by the enclosing adapter in getView; there are no getters.
         */
        private String title;
        private int iconResId;

        public PopupOption(String title, int iconResId) {
            this.title = title;
            this.iconResId = iconResId;
        }
    }
}
