/*
 * RecyclerView adapter for a list of goods, with an optional header view shown above the items.
 * getItemViewType and getItemCount both check whether mHeaderView is null to decide if position 0
 * is the header. onBindViewHolder uses the same check to move each adapter position back to a list
 * index. Each item row shows the name, location, price with unit, image, time, specification and
 * storage method from a GoodsModel. Tapping a row opens the goods detail screen with the item id
 * and the adapter's marketType.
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

import info.evdedor.newsdk.models.GoodsModel;

import java.util.ArrayList;
import java.util.List;

public class GoodsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Position 0 is reported as the header type when a header view was supplied.
     */
    private static final int VIEW_TYPE_HEADER = 0;
    /**
     * Every position that is not the header uses this type, and each of these rows is inflated
     * from list_item_goods_mall.
     */
    private static final int VIEW_TYPE_ITEM = 1;

    /**
     * Elements are cast to GoodsModel on bind, so the list must hold only GoodsModel objects.
     */
    private List<Object> items = new ArrayList<>();
    private Context context;
    /**
     * When null there is no header row. When set, it takes position 0 and shifts every item down
     * by one.
     */
    private View mHeaderView;
    private final LayoutInflater mLayoutInflater;
    /**
     * Not used for display. It is passed unchanged to the detail screen when a row is clicked.
     */
    private int marketType;

    public GoodsListAdapter(int marketType, List<Object> items, Context context, View headerView) {
        this.items = items;
        this.context = context;
        this.mLayoutInflater = LayoutInflater.from(this.context);
        this.mHeaderView = headerView;
        this.marketType = marketType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HEADER) {
            // Every header holder wraps the same supplied view instance.
            return new HeaderViewHolder(mHeaderView);
        }
        /*加载原界面*/
        final View view = mLayoutInflater.inflate(R.layout.list_item_goods_mall, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            // Minus one when position 0 is the header; item 0 is then shown at position 1.
            final GoodsModel item = (GoodsModel) this.items.get(mHeaderView == null ? position : position - 1);

            if (!StringUtils.isEmpty(item.getGoodName())) {
                ((ItemViewHolder) holder).tvTitle.setText(item.getGoodName());
            }
            // An empty address still formats the loco string, using "", so the label text stays
            // and a recycled row's old address is replaced.
            if (!StringUtils.isEmpty(item.getTaddress())) {
                ((ItemViewHolder) holder).tvLoco.setText(context.getString(R.string.loco, item.getTaddress()));
            } else {
                ((ItemViewHolder) holder).tvLoco.setText(context.getString(R.string.loco, ""));
            }
            ((ItemViewHolder) holder).tvUnitPrice.setText(context.getString(R.string.price_unit, StringUtils.doubleFormat(item.getPrice()), item.getUnit()));
            // The key is put after the image base address and followed by a resize query of width
            // 480. An empty key loads the bare base address instead.
            if (!StringUtils.isEmpty(item.getGoodKey())) {
                ((ItemViewHolder) holder).ivLogo.setImageURI(Uri.parse("http://img-cdn.example/" + item.getGoodKey() + "?imageView2/0/w/480"));
            } else {
                ((ItemViewHolder) holder).ivLogo.setImageURI(Uri.parse("http://img-cdn.example/"));
            }
            // The time is cleared when empty, so a recycled row does not show the previous item's
            // time.
            if (!StringUtils.isEmpty(item.getTransactionTime())) {
                ((ItemViewHolder) holder).tvTime.setText(item.getTransactionTime());
            } else {
                ((ItemViewHolder) holder).tvTime.setText("");
            }
            if (!StringUtils.isEmpty(item.getSpecification())) {
                ((ItemViewHolder) holder).tvStandard.setText(context.getString(R.string.standard, item.getSpecification()));
            } else {
                ((ItemViewHolder) holder).tvStandard.setText(context.getString(R.string.standard, ""));
            }
            // GONE rather than INVISIBLE, so an empty storage method takes no room in the row.
            if (StringUtils.isEmpty(item.getStorageMethod())) {
                ((ItemViewHolder) holder).tvMethod.setVisibility(View.GONE);
            } else {
                ((ItemViewHolder) holder).tvMethod.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).tvMethod.setText(item.getStorageMethod());
            }
            
            ((ItemViewHolder)holder).llHolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // item is the final local captured at bind time, so the click uses the model
                    // this row was last bound to.
                    UIHelper.showGoodsDetail(context, item.getId(), marketType);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // With no header the row count is just the list size, and a null list gives 0.
        if (mHeaderView == null) {
            return items == null ? 0 : items.size();
        }
        // With a header there is one extra row. A null list gives 1, so only the header is shown.
        // Example: 3 items give 4 rows, and positions 1 to 3 map to items 0 to 2.
        return items == null ? 0 + 1 : items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Both conditions are needed. Without a header, position 0 is an ordinary item.
        if (position == 0 && mHeaderView != null) {
            return VIEW_TYPE_HEADER;
        }
        return VIEW_TYPE_ITEM;
    }

    /**
     * Fields are package-private so the generated GoodsListAdapter$ItemViewHolder_ViewBinding can
     * assign them directly.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivLogo)
        SimpleDraweeView ivLogo;
        @BindView(R.id.tvTime)
        TextView tvTime;
        @BindView(R.id.tvName)
        TextView tvTitle;
        @BindView(R.id.tvLoco)
        TextView tvLoco;
        @BindView(R.id.tvUnitPrice)
        TextView tvUnitPrice;
        @BindView(R.id.tvStandard)
        TextView tvStandard;
        @BindView(R.id.llHolder)
        LinearLayout llHolder;
        @BindView(R.id.tvMethod)
        TextView tvMethod;

        ItemViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView through the generated binding class.
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * 头布局
     */
    private static class HeaderViewHolder extends RecyclerView.ViewHolder {
        /**
         * Wraps the header view only. onBindViewHolder skips it, so no per-position binding
         * happens.
         */
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }
}
