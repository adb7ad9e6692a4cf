/*
 * Binds course entries to grid cells. Each bind casts the list entry to GoodsPage and shows its
 * first picture or a bundled thumbnail, the name, the studio name and a formatted price. It also
 * sets a tap that opens the course detail by id. The inflater and context are protected, so
 * CourseLinearAdapter can inflate its own row layout and still use this binding.
 */
package cn.privavik.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.privavik.ui.utils.UIHelper;
import cn.privavik.utils.StringUtils;
import cn.privavik.wuxiu.R;

import com.facebook.drawee.view.SimpleDraweeView;

import info.evdedor.newsdk.models.GoodsPage;

import java.util.List;

/**
 * Courses (GoodsPage entries) in the two-column grid of the mall screen: picture, name, studio and
 * price. A tap opens the course detail.
 */
public class CourseGridAdapter extends RecyclerView.Adapter<CourseGridAdapter.ViewHolder> {

    /**
     * Protected, together with layoutInflater, so a subclass's onCreateViewHolder can inflate with
     * them.
     */
    protected Context context;
    /**
     * The screen's list; every entry must be a GoodsPage.
     */
    private List<Object> items;
    protected LayoutInflater layoutInflater;

    public CourseGridAdapter(List<Object> items, Context context) {
        this.items = items;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(layoutInflater.inflate(R.layout.item_course_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The cast throws ClassCastException for any entry that isn't a GoodsPage.
        final GoodsPage item = (GoodsPage) items.get(position);
        // Only the first picture is shown; a course without one gets the bundled thumbnail.
        if (item.getGoodsLogoKeys() != null && item.getGoodsLogoKeys().size() > 0) {
            holder.ivLogo.setImageURI(Uri.parse("http://img-cdn.example/" + item.getGoodsLogoKeys().get(0) + "?imageView2/0/w/360"));
        } else {
            holder.ivLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.thumbnail));
        }
        holder.tvName.setText(item.getGoodsName());
        // The studio text is set on every bind, to the empty string when the name is empty, so a
        // recycled cell shows no stale studio.
        holder.tvShop.setText(StringUtils.isEmpty(item.getWorkShopName()) ? "" : item.getWorkShopName());
        // The price is formatted by StringUtils.doubleFormat and passed as the argument of the
        // goods_price string resource, which supplies the surrounding text.
        holder.tvPrice.setText(context.getString(R.string.goods_price, StringUtils.doubleFormat(item.getBasePrice())));

        holder.llHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the course id is passed to the detail screen.
                UIHelper.showGoodsDetail(context, item.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no cells.
        return items == null ? 0 : items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.llHolder)
        LinearLayout llHolder;
        @BindView(R.id.ivLogo)
        SimpleDraweeView ivLogo;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvShop)
        TextView tvShop;
        @BindView(R.id.tvPrice)
        TextView tvPrice;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
