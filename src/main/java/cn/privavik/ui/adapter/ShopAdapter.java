/*
 * Shows shops in a RecyclerView, one row per ShopModel, and opens a shop's detail screen when its
 * row is tapped. onCreateViewHolder inflates the row layout and lets the ViewHolder bind its
 * views. onBindViewHolder then fills a possibly reused holder from the model at that position. The
 * list given to the constructor is kept by reference, so the caller changes that list and then
 * notifies the adapter to redraw.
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

import info.evdedor.newsdk.models.ShopModel;

import java.util.ArrayList;
import java.util.List;

public class ShopAdapter extends RecyclerView.Adapter<ShopAdapter.ViewHolder> {
    private Context context;
    private List<ShopModel> items = new ArrayList<>();
    private LayoutInflater mLayoutInflater;

    public ShopAdapter(Context context, List<ShopModel> items) {
        this.context = context;
        // Replaces the empty default list. A null argument makes getItemCount report zero rows, so
        // no row is ever bound from it.
        this.items = items;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false keeps the inflater from attaching the row to parent, because RecyclerView
        // attaches it itself.
        return new ViewHolder(mLayoutInflater.inflate(R.layout.list_item_venue, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ShopModel item = items.get(position);

        // Holders are reused, so each branch sets an image; otherwise a row could keep the logo of
        // a shop bound to it earlier.
        if (!StringUtils.isEmpty(item.Logo)) {
            holder.Logo.setImageURI(Uri.parse("http://cdn.images.example/" + item.Logo + "?imageView2/0/w/270"));
        } else {
            holder.Logo.setImageDrawable(context.getResources().getDrawable(R.drawable.thumbnail));
        }
        holder.tvName.setText(item.Name);

        StringBuilder area = new StringBuilder();
        // Province, city and district are joined without separators and empty parts are skipped.
        // For example, a model with only a city and a district gives those two strings run
        // together.
        area
                .append(StringUtils.isEmpty(item.Province) ? "" : item.Province)
                .append(StringUtils.isEmpty(item.City) ? "" : item.City)
                .append(StringUtils.isEmpty(item.District) ? "" : item.District);

        // With no location parts, both the area text and its divider are hidden. The else branch
        // must show them again, because a recycled holder may have been hidden before.
        if (StringUtils.isEmpty(area.toString())) {
            holder.tvArea.setVisibility(View.GONE);
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
            holder.tvArea.setVisibility(View.VISIBLE);
            holder.tvArea.setText(area.toString());
        }

        holder.tvCategory.setText(item.TypeStr);
        holder.tvDistance.setText(item.Distance);

        // A new listener is set on each bind and captures this row's item, so a recycled row opens
        // the shop it currently shows.
        holder.itemHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showShopDetail(context, item.Id);
            }
        });

    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.llHolder)
        LinearLayout itemHolder;

        @BindView(R.id.ivLogo)
        SimpleDraweeView Logo;

        @BindView(R.id.tvVenueName)
        TextView tvName;

        @BindView(R.id.tv_venue_area)
        TextView tvArea;

        @BindView(R.id.tv_venue_category)
        TextView tvCategory;

        @BindView(R.id.tv_venue_distance)
        TextView tvDistance;

        @BindView(R.id.deliver)
        View divider;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }
}
