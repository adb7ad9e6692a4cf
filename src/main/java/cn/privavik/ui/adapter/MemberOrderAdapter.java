/*
 * Shows one RecyclerView row per mall order from a list of OrderListModel entries, inflating
 * item_member_order and letting ButterKnife fill the holder. onBindViewHolder first writes the
 * shop name and status. It then writes either the order's first goods line, or blanks when the
 * order has none, followed by the order total. Last, it wires the row tap to the order's id.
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

import info.evdedor.newsdk.models.OrderListModel;

import java.util.List;

/**
 * The member's mall orders of one status tab: shop, status, the first goods line and the total.
 * A tap opens the order detail.
 */
public class MemberOrderAdapter extends RecyclerView.Adapter<MemberOrderAdapter.ViewHolder> {

    private Context context;
    /**
     * The pager's list; every entry must be an OrderListModel.
     */
    private List<Object> items;
    private LayoutInflater layoutInflater;

    public MemberOrderAdapter(List<Object> items, Context context) {
        this.items = items;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        return new ViewHolder(layoutInflater.inflate(R.layout.item_member_order, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The cast throws for any entry that is not an OrderListModel.
        final OrderListModel item = (OrderListModel) items.get(position);
        holder.tvShopName.setText(item.ShopName);
        holder.tvStatus.setText(item.StatusStr);

        // Like the detail screen, the row shows the first goods line of the order.
        if (item.OrderDetails != null && !item.OrderDetails.isEmpty()) {
            // Only index 0 is read; further goods lines of the same order are not shown in the
            // row.
            OrderListModel.OrderDetailApi detail = item.OrderDetails.get(0);
            holder.tvName.setText(detail.GoodsName);
            // The price is formatted by StringUtils.doubleFormat and placed with the unit into the
            // price_unit string; the count uses int_string with the quantity and unit.
            holder.tvPrice.setText(context.getString(R.string.price_unit, StringUtils.doubleFormat(detail.Price), detail.Unit));
            holder.tvCount.setText(context.getString(R.string.int_string, detail.Quantity, detail.Unit));
            // Without an image key the bundled thumbnail is set, so a recycled row never keeps the
            // previous order's picture.
            if (!StringUtils.isEmpty(detail.GoodsImage)) {
                holder.ivLogo.setImageURI(Uri.parse("http://cdn.shop.example/" + detail.GoodsImage + "?imageView2/0/w/240"));
            } else {
                holder.ivLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.thumbnail));
            }
        } else {
            // Blanks every goods field for an order with no lines; otherwise a recycled holder
            // would still show the goods of the order it last displayed.
            holder.tvName.setText("");
            holder.tvPrice.setText("");
            holder.tvCount.setText("");
            holder.ivLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.thumbnail));
        }
        holder.tvTotalPrice.setText(context.getString(R.string.goods_price, StringUtils.doubleFormat(item.TotalPrice)));

        // The listener is replaced on each bind and captures this position's order, so the id sent
        // to the detail screen follows the data, not the view.
        holder.llHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showMemberOrderDetail(context, item.OrderId);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty adapter.
        return items == null ? 0 : items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.llHolder)
        LinearLayout llHolder;
        @BindView(R.id.tvShopName)
        TextView tvShopName;
        @BindView(R.id.tvStatus)
        TextView tvStatus;
        @BindView(R.id.ivLogo)
        SimpleDraweeView ivLogo;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvPrice)
        TextView tvPrice;
        @BindView(R.id.tvCount)
        TextView tvCount;
        @BindView(R.id.tvTotalPrice)
        TextView tvTotalPrice;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
