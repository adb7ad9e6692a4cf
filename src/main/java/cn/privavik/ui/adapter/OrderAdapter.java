/*
 * Lists the member's course orders as one RecyclerView row per studio, each row holding a block of
 * course lines. onBindViewHolder sets the studio logo and name and empties the holder's llDetails
 * container. It then adds one view per OrderDetailModel, each built by createDetailView, which
 * fills the line and attaches its own click target. Row holders are recycled, but the course lines
 * are inflated anew on every bind.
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

import info.evdedor.newsdk.models.MyOrder;
import info.evdedor.newsdk.models.OrderDetailModel;

import java.util.List;

/**
 * The member's course orders grouped by studio: one row per studio (MyOrder) with a line for each
 * of its course orders. A tap on a line opens that order's detail.
 */
public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.ViewHolder> {

    private Context context;
    /**
     * The screen's list; every entry must be a MyOrder.
     */
    private List<Object> items;
    private LayoutInflater layoutInflater;

    public OrderAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(layoutInflater.inflate(R.layout.item_order, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Throws ClassCastException for any entry that is not a MyOrder.
        MyOrder item = (MyOrder) items.get(position);
        // An empty logo key falls back to the bundled venue avatar; a non-empty one is appended to
        // the image host address with no query suffix.
        if (StringUtils.isEmpty(item.WorkShoLogoKey)) {
            holder.ivShopLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.pic_venue_default_avatar));
        } else {
            holder.ivShopLogo.setImageURI(Uri.parse("http://images.example/" + item.WorkShoLogoKey));
        }
        holder.tvShopName.setText(item.WorkShopName);

        // A recycled row still holds the lines of its previous studio.
        holder.llDetails.removeAllViews();
        // A studio with a null detail list shows its header and no lines, since the container was
        // already emptied above.
        if (item.MyOrderDetails != null) {
            for (OrderDetailModel detail : item.MyOrderDetails) {
                // Lines are added in list order, so the first OrderDetailModel appears at the top
                // of the block.
                holder.llDetails.addView(createDetailView(holder.llDetails, detail));
            }
        }
    }

    /**
     * One course order line: card picture, card name, unit price, number, total, pay state and
     * order time.
     */
    private View createDetailView(ViewGroup parent, final OrderDetailModel detail) {
        // Inflated against the container for its layout parameters; attachToRoot is false because
        // onBindViewHolder adds the returned view itself.
        View view = layoutInflater.inflate(R.layout.item_order_course, parent, false);
        // Course lines have no holder, so each child view is looked up by id for every line on
        // every bind.
        SimpleDraweeView ivLogo = (SimpleDraweeView) view.findViewById(R.id.ivLogo);
        // Card pictures use the thumbnail when the key is empty, else the image CDN address with
        // its fixed query suffix.
        if (StringUtils.isEmpty(detail.CardLogo)) {
            ivLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.thumbnail));
        } else {
            ivLogo.setImageURI(Uri.parse("http://img-cdn.example/" + detail.CardLogo + "?imageView2/0/w/180"));
        }
        ((TextView) view.findViewById(R.id.tvName)).setText(detail.CardName);
        ((TextView) view.findViewById(R.id.tvPrice)).setText(context.getString(R.string.order_unit_price, StringUtils.doubleFormat(detail.UnitPrice)));
        ((TextView) view.findViewById(R.id.tvCount)).setText(context.getString(R.string.order_number, detail.Number));
        ((TextView) view.findViewById(R.id.tvTotalPrice)).setText(context.getString(R.string.order_total_price, StringUtils.doubleFormat(detail.TotalPrice)));
        ((TextView) view.findViewById(R.id.tvStatus)).setText(detail.IsPay);
        ((TextView) view.findViewById(R.id.tvTime)).setText(detail.OrderTime);
        // The click is bound on the whole line and captures this detail, so each line opens its
        // own order even when a studio has several.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showOrderDetail(context, detail.OrderId);
            }
        });
        // Returned unattached; the caller adds it to llDetails.
        return view;
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty adapter.
        return items == null ? 0 : items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivShopLogo)
        SimpleDraweeView ivShopLogo;
        @BindView(R.id.tvShopName)
        TextView tvShopName;
        @BindView(R.id.llDetails)
        LinearLayout llDetails;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
