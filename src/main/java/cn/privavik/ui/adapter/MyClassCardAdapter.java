/*
 * RecyclerView adapter that shows one row per MyHourCardModel card. Each row shows the name, logo,
 * total hours, remaining hours and expiry date. Each text field has a fallback when its value is
 * empty: the app name for the card name, "0" for the remaining hours, and a fixed placeholder for
 * the date. Every row uses the same layout and holder type, and a tap passes the whole card model
 * to UIHelper.showMyCardDetail.
 */
package cn.privavik.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.privavik.ui.utils.UIHelper;
import cn.privavik.utils.StringUtils;
import cn.privavik.wuxiu.R;

import com.facebook.drawee.view.SimpleDraweeView;

import info.evdedor.newsdk.models.MyHourCardModel;

import java.util.List;

public class MyClassCardAdapter extends RecyclerView.Adapter<MyClassCardAdapter.ViewHolder>{

    /**
     * Elements are cast to MyHourCardModel on bind, so the list must hold only that type.
     */
    private List<Object> items;
    private LayoutInflater layoutInflater;
    private Context context;

    public MyClassCardAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(layoutInflater.inflate(R.layout.list_item_myclasscard, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // onBindViewHolder is only called for positions below getItemCount, so the count is never
        // 0 here.
        if (getItemCount() != 0) {

            final MyHourCardModel item = (MyHourCardModel) this.items.get(position);
            // An empty card name shows the app name instead, so no row is left blank.
            if (!StringUtils.isEmpty(item.CardName)) {
                holder.tvName.setText(item.CardName);
            } else {
                holder.tvName.setText(context.getString(R.string.app_name));
            }
            // An empty key shows the placeholder, so a recycled row does not keep the previous logo.
            if (!StringUtils.isEmpty(item.CardLogo)) {
                // The logo key is put after the image base address and followed by a resize query
                // of width 180.
                holder.ivLogo.setImageURI(Uri.parse("http://img-cdn.example/" + item.CardLogo + "?imageView2/0/w/180"));
            } else {
                holder.ivLogo.setImageURI((Uri) null);
            }
            // The hour value is turned into text with String.valueOf before the emptiness check,
            // and both branches format the same value into total_hour.
            if (!StringUtils.isEmpty(String.valueOf(item.TotalHours))) {
                holder.tvTotal.setText(context.getString(R.string.total_hour, String.valueOf(item.TotalHours)));
            } else {
                holder.tvTotal.setText(context.getString(R.string.total_hour, String.valueOf(item.TotalHours)));
            }
            if (!StringUtils.isEmpty(String.valueOf(item.SurplusHours))) {
                holder.tvBalance.setText(context.getString(R.string.surplus_hour, String.valueOf(item.SurplusHours)));
            } else {
                // The fallback branch shows "0" remaining hours in place of the value.
                holder.tvBalance.setText(context.getString(R.string.surplus_hour, "0"));
            }

            if (!StringUtils.isEmpty(item.ValidityEndDate)) {
                // ValidityEndDate is reformatted by StringUtils.timeFormat into a year, month and
                // day pattern before it is put into the expiration_hour string.
                holder.tvExpiration.setText(context.getString(R.string.expiration_hour, StringUtils.timeFormat(item.ValidityEndDate, "yyyy年MM月dd日")));
            } else {
                // An empty end date shows a fixed placeholder text inside the same expiration
                // string.
                holder.tvExpiration.setText(context.getString(R.string.expiration_hour, "未知"));
            }

            holder.itemHolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the whole model, not just an id, to the detail screen.
                    UIHelper.showMyCardDetail(context, item);
                }
            });
        }
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound.
        return items == null ? 0 : items.size();
    }

    /**
     * Fields are package-private so the generated MyClassCardAdapter$ViewHolder_ViewBinding can
     * assign them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rlHolder)
        RelativeLayout itemHolder;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvTotal)
        TextView tvTotal;
        @BindView(R.id.tvBalance)
        TextView tvBalance;
        @BindView(R.id.tvExpiration)
        TextView tvExpiration;
        @BindView(R.id.tvActivate)
        TextView tvActivateDate;
        @BindView(R.id.tvInvalid)
        TextView tvInvalid;
        @BindView(R.id.ivLogo)
        SimpleDraweeView ivLogo;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
