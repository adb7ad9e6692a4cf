/*
 * Shows sign-in records in a RecyclerView. onCreateViewHolder inflates a list_item_attendace row,
 * and its ViewHolder binds its views with ButterKnife. onBindViewHolder then copies one SignIn's
 * fields into those views and shows the bottom panel only on the last row. The list passed to the
 * constructor is kept by reference, so the caller's later changes appear once the caller notifies
 * the adapter.
 */
package cn.privavik.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.privavik.wuxiu.R;

import info.evdedor.newsdk.models.SignIn;

import java.util.ArrayList;
import java.util.List;

public class AttendAdapter extends RecyclerView.Adapter<AttendAdapter.ViewHolder> {

    private final LayoutInflater layoutInflater;
    /**
     * The constructor replaces this empty list with the caller's list, which may be null;
     * getItemCount treats null as zero rows.
     */
    private List<Object> items = new ArrayList<>();

    public AttendAdapter(Context context, List<Object> items) {
        this.items = items;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies the row's layout params without attaching
        // it; RecyclerView adds the row itself.
        return new ViewHolder(layoutInflater.inflate(R.layout.list_item_attendace, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        if (getItemCount() != 0) {
            // --- set visible bottom line
            if (position == getItemCount() - 1) {
                holder.panelBottom.setVisibility(View.VISIBLE);
            } else {
                holder.panelBottom.setVisibility(View.GONE);
            }

            // Every element must be a SignIn, or this cast throws ClassCastException.
            SignIn item = (SignIn) items.get(position);
            // --- setValue
            holder.tvShopName.setText(item.WorkShopName);
            holder.tvCourseName.setText(item.CourseName);
            holder.tvCourseDate.setText(item.SigninTimeStr);
            // String concatenation turns a null BeginTime or EndTime into "null", for example
            // "null-10:00".
            holder.tvCourseTime.setText(item.BeginTime + "-" + item.EndTime);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvShopName)
        TextView tvShopName;
        @BindView(R.id.tvCourseName)
        TextView tvCourseName;
        @BindView(R.id.tvCourseDate)
        TextView tvCourseDate;
        @BindView(R.id.tvCourseTime)
        TextView tvCourseTime;
        @BindView(R.id.panelBottom)
        View panelBottom;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
