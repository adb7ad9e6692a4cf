package cn.privavik.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.privavik.ui.activity.AddressListActivity;
import cn.privavik.ui.utils.UIHelper;
import cn.privavik.utils.StringUtils;
import cn.privavik.wuxiu.R;

import info.evdedor.newsdk.models.Address;

import java.util.List;

/**
 * Rows of the user's addresses. When the list was opened to choose an address, a tap hands the
 * address back to the caller and closes the list; otherwise a tap opens it for editing.
 */
public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.ViewHolder> {

    private Context context;
    /**
     * The screen's own list, refilled in place and followed by notifyDataSetChanged.
     */
    private List<Address> items;
    /**
     * True when the list was opened to pick an address. It decides what a tap on a row does.
     */
    private boolean isChoose;
    /**
     * Used to set the result and finish the list, which a plain Context cannot do.
     */
    private AddressListActivity activity;
    private LayoutInflater layoutInflater;

    public AddressAdapter(Context context, List<Address> items, boolean isChoose, AddressListActivity activity) {
        this.context = context;
        this.items = items;
        this.isChoose = isChoose;
        this.activity = activity;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without attaching, because the RecyclerView adds it itself.
        return new ViewHolder(layoutInflater.inflate(R.layout.item_address, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Address item = items.get(position);
        holder.tvContact.setText(item.getContact());
        holder.tvPhone.setText(item.getContactPhone());
        // Province, city, district and street are joined with no separator, as the order screen
        // shows them; empty parts are dropped.
        StringBuilder address = new StringBuilder();
        // Example: province "A", city "B", an empty district and street "D" give "ABD".
        address.append(StringUtils.isEmpty(item.getProvince()) ? "" : item.getProvince())
                .append(StringUtils.isEmpty(item.getCity()) ? "" : item.getCity())
                .append(StringUtils.isEmpty(item.getDistrict()) ? "" : item.getDistrict())
                .append(StringUtils.isEmpty(item.getStreet()) ? "" : item.getStreet());
        holder.tvAddress.setText(address.toString());
        // Set in both branches because a recycled row may still show the mark.
        holder.tvDefault.setVisibility(item.isDefault() ? View.VISIBLE : View.GONE);

        // The listener is replaced on every bind, so a recycled row acts on the address it now
        // shows.
        holder.llHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isChoose) {
                    // The order screen reads the chosen address under "addressModel".
                    Intent data = new Intent();
                    // The item goes into the Intent, so Address must be Parcelable or
                    // Serializable.
                    data.putExtra("addressModel", item);
                    activity.setResult(Activity.RESULT_OK, data);
                    activity.finish();
                } else {
                    UIHelper.showAddAddress(context, item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is shown as no rows.
        return items == null ? 0 : items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.llHolder)
        LinearLayout llHolder;
        @BindView(R.id.tvContact)
        TextView tvContact;
        @BindView(R.id.tvPhone)
        TextView tvPhone;
        @BindView(R.id.tvAddress)
        TextView tvAddress;
        @BindView(R.id.tvDefault)
        TextView tvDefault;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
