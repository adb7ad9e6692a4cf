/*
 * Feeds an AdapterView with goods rows, each showing a name, a price and the first logo, and opens
 * the goods detail screen on tap. getView reuses the row it is passed and finds that row's
 * ViewHolder in a keyed tag. Otherwise it inflates a new row and stores a fresh holder there.
 * Entries of the raw Object list are cast to GoodsPage when a row is bound.
 */
package cn.privavik.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.privavik.ui.utils.UIHelper;
import cn.privavik.utils.StringUtils;
import cn.privavik.wuxiu.R;

import com.facebook.drawee.view.SimpleDraweeView;

import info.evdedor.newsdk.models.GoodsDetailModel;
import info.evdedor.newsdk.models.GoodsPage;

import java.util.List;

public class VenueOnlineCourseAdapter extends BaseAdapter {
    private Context context;
    private List<Object> items;

    public VenueOnlineCourseAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public GoodsDetailModel getItem(int position) {
        return (GoodsDetailModel) items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the GoodsPage itself, not from the position.
        return ((GoodsPage) items.get(position)).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView != null) {
            // A recycled row already carries its holder under this key, so the id lookups are not
            // repeated.
            viewHolder = (ViewHolder) convertView.getTag(R.id.view_holder_tag);
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_venue_online_course, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(R.id.view_holder_tag, viewHolder);
        }

        final GoodsPage item = (GoodsPage) items.get(position);

        viewHolder.tvName.setText(StringUtils.isEmpty(item.getGoodsName()) ? "" : item.getGoodsName());
        // The price is shown through the goods_price string resource, with the base price passed
        // in as text.
        viewHolder.tvPrice.setText(StringUtils.isEmpty(String.valueOf(item.getBasePrice())) ? "" : context.getString(R.string.goods_price, String.valueOf(item.getBasePrice())));

        // Only the first logo key is used. A null or empty key list falls back to the bundled
        // thumbnail, which also replaces any image left on a recycled row.
        if (item.getGoodsLogoKeys() != null && item.getGoodsLogoKeys().size() > 0) {
            String url = item.getGoodsLogoKeys().get(0);
            viewHolder.ivLogo.setImageURI(Uri.parse("http://cdn.images.example/" + url + "?imageView2/0/w/180"));
        } else {
            viewHolder.ivLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.thumbnail));
        }

        // The listener is set on every bind so that it refers to the item now in this row.
        viewHolder.itemHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showGoodsDetail(context, item.getId());
            }
        });

        return convertView;
    }

    /**
     * Plain holder, not a RecyclerView one; ButterKnife fills its fields from the row passed to
     * the constructor.
     */
    static class ViewHolder {

        @BindView(R.id.ll_item_holder)
        LinearLayout itemHolder;

        @BindView(R.id.tv_title)
        TextView tvName;

        @BindView(R.id.tvPrice)
        TextView tvPrice;

        @BindView(R.id.ivLogo)
        SimpleDraweeView ivLogo;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
