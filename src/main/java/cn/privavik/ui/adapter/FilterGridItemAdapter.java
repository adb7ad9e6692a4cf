package cn.privavik.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.privavik.wuxiu.R;

import java.util.List;

/**
 * The child grid of FilterWithGridPop. Its entries are the sub-entries of the chosen group (goods
 * categories or places); both kinds show their name through toString.
 */
public class FilterGridItemAdapter extends BaseAdapter {
    private Context context;
    private List<Object> items;

    public FilterGridItemAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list shows an empty grid, so getItem and getView are never asked for a position.
        return items == null ? 0 : items.size();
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
        ViewHolder viewHolder;
        if (convertView != null) {
            // The holder is kept under a keyed tag because the plain tag is overwritten below with
            // the row's entry.
            viewHolder = (ViewHolder) convertView.getTag(R.id.view_holder_tag);
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_filter_grid, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(R.id.view_holder_tag, viewHolder);
        }
        Object item = items.get(position);
        // Entries must override toString. Otherwise the grid shows the default object text.
        viewHolder.tvTitle.setText(item.toString());
        // As in FilterChildItemAdapter, the plain tag carries the row's entry for click listeners.
        convertView.setTag(item);
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv)
        TextView tvTitle;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
