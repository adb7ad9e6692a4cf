/*
 * ListView adapter for a list of GoodsPage course entries. getView follows the holder pattern: it
 * inflates list_item_other_course once, stores a ViewHolder in the view's tag under
 * R.id.view_holder_tag, and reads it back when the view is recycled. Each row shows the base
 * price, the goods name, and the first logo key as an image, falling back to a thumbnail when
 * there are no keys. Row ids come from each GoodsPage's own id.
 */
package cn.privavik.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.privavik.utils.StringUtils;
import cn.privavik.wuxiu.R;

import com.facebook.drawee.view.SimpleDraweeView;

import info.evdedor.newsdk.models.GoodsPage;

import java.util.List;

public class OtherCourseAdapter extends BaseAdapter {

    private Context context;
    private List<GoodsPage> mItems;

    public OtherCourseAdapter(Context context, List<GoodsPage> items) {
        this.context = context;
        this.mItems = items;
    }

    @Override
    public int getCount() {
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public GoodsPage getItem(int position) {
        return this.mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the model's id rather than the position as the row id.
        return this.mItems.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView != null) {
            // A recycled view must have come from this adapter, because only those carry the
            // holder under this tag key.
            viewHolder = (ViewHolder) convertView.getTag(R.id.view_holder_tag);
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_other_course, parent, false);
            viewHolder = new ViewHolder(convertView);
            // Stored under an id key rather than the plain tag, so the view's default tag slot
            // stays free.
            convertView.setTag(R.id.view_holder_tag, viewHolder);
        }

        if (getCount() != 0) {
            GoodsPage item = this.mItems.get(position);
            // The price is turned into text before the emptiness check, so this check decides
            // whether the price is shown.
            if (!StringUtils.isEmpty(String.valueOf(item.getBasePrice()))) {
                viewHolder.course_price.setText(String.valueOf(item.getBasePrice()));
            }
            if (!StringUtils.isEmpty(item.getGoodsName())) {
                viewHolder.course_title.setText(item.getGoodsName());
            }
            // Only the first logo key is used. A null or empty list shows the bundled thumbnail.
            if (item.getGoodsLogoKeys() != null && item.getGoodsLogoKeys().size() > 0) {
                // The key is put after the image base address and followed by a resize query of
                // width 360.
                viewHolder.course_logo.setImageURI(Uri.parse("http://img-cdn.example/" + item.getGoodsLogoKeys().get(0) + "?imageView2/0/w/360"));
            } else {
                viewHolder.course_logo.setImageDrawable(context.getResources().getDrawable(R.drawable.thumbnail));
            }
        }

        return convertView;
    }

    static class ViewHolder {

        @BindView(R.id.iv_course_logo)
        SimpleDraweeView course_logo;
        @BindView(R.id.tv_course_title)
        TextView course_title;
        @BindView(R.id.tv_course_price)
        TextView course_price;

        public ViewHolder(View view) {
            // Binds fields on a plain object, not a RecyclerView holder, so Butter Knife looks the
            // views up inside the given row view.
            ButterKnife.bind(this, view);
        }
    }
}
