/*
 * Fills a filter list with child entries from a list, each row showing one title and a hidden
 * logo. getView reuses a recycled row's holder from the view_holder_tag key, or inflates
 * filter_item_child and stores a new holder there. It then casts the element according to
 * categoryType: 1 as GoodsCategory, 2 as LocoModel. The element is placed in the row's plain tag,
 * which is where it can be read back, since getItem returns the position instead.
 */
package cn.privavik.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.privavik.wuxiu.R;

import com.facebook.drawee.view.SimpleDraweeView;

import info.evdedor.newsdk.models.GoodsCategory;
import info.evdedor.newsdk.models.LocoModel;

import java.util.List;

public class FilterChildItemAdapter extends BaseAdapter {
    private Context context;
    private List<Object> items;
    private boolean isDsh;
    private int categoryType;

    public FilterChildItemAdapter(Context context, List<Object> items, boolean isDsh, int categoryType) {
        this.context = context;
        this.items = items;
        this.isDsh = isDsh;
        this.categoryType = categoryType;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        Object item;
        if (convertView != null) {
            // The holder sits under a keyed tag so the plain tag stays free for the element set
            // below.
            viewHolder = (ViewHolder) convertView.getTag(R.id.view_holder_tag);
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.filter_item_child, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(R.id.view_holder_tag, viewHolder);
        }
        // Any other categoryType binds nothing and returns the row as inflated or recycled, with
        // its earlier text and tag.
        switch (categoryType) {
            case 1:
                item = (GoodsCategory) items.get(position);
                if (isDsh) {
                    // With isDsh set and a non-zero hashCode, the title is the toString text
                    // followed by the hashCode in grey parentheses, rendered through
                    // Html.fromHtml; for example, a hashCode of 12 shows as (12) after the text.
                    if (item.hashCode() != 0) {
                        viewHolder.tvTitle.setText(Html.fromHtml(item.toString() + "<font color='#888888'>(" + item.hashCode() + ")</font> "));
                    } else {
                        viewHolder.tvTitle.setText(item.toString());
                    }
                } else {
                    viewHolder.tvTitle.setText(item.toString());
                }
                viewHolder.ivLogo.setVisibility(View.GONE);
                convertView.setTag(item);
                break;
            case 2:
                item = (LocoModel) items.get(position);
                if (isDsh) {
                    if (item.hashCode() != 0) {
                        viewHolder.tvTitle.setText(Html.fromHtml(item.toString() + "<font color='#888888'>(" + item.hashCode() + ")</font> "));
                    } else {
                        viewHolder.tvTitle.setText(item.toString());
                    }
                } else {
                    viewHolder.tvTitle.setText(item.toString());
                }
                viewHolder.ivLogo.setVisibility(View.GONE);
                convertView.setTag(item);
                break;
            default:
                break;
        }
        return convertView;
    }

    /**
     * Bound through ButterKnife to the tv and ivLogo ids of the row layout.
     */
    static class ViewHolder {
        @BindView(R.id.tv)
        TextView tvTitle;
        @BindView(R.id.ivLogo)
        SimpleDraweeView ivLogo;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
