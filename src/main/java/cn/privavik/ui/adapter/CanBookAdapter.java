/*
 * Backs a ListView of bookable courses, using the same row layout as BookedAdapter. getView reuses
 * the row or inflates it, keeps the ButterKnife-bound ViewHolder in the row's view_holder_tag, and
 * fills the text views from the CourseBooked at that position. An empty field falls back to a
 * fixed placeholder. Tapping a row calls UIHelper.showConfirmBooking with true, where
 * BookedAdapter passes false.
 */
package cn.privavik.ui.adapter;

import android.content.Context;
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

import info.evdedor.newsdk.models.CourseBooked;

import java.util.List;

public class CanBookAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Typed as List<CourseBooked>, so unlike BookedAdapter no cast is needed. The list is kept by
     * reference and may be null.
     */
    private List<CourseBooked> items;

    public CanBookAdapter(List<CourseBooked> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids come from CourseId, where BookedAdapter uses ClassRecordId.
        return items.get(position).CourseId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView != null) {
            // A recycled row already holds its ViewHolder under this tag, so the five lookups
            // happen only when a row is first inflated.
            holder = (ViewHolder) convertView.getTag(R.id.view_holder_tag);
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_course_booked, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(R.id.view_holder_tag, holder);
        }

        // An empty or null list leaves the row unfilled.
        if (items != null && items.size() != 0) {
            final CourseBooked item = items.get(position);
            if (!StringUtils.isEmpty(item.TeacherName)) {
                holder.tvCouchName.setText(item.TeacherName);
            } else {
                holder.tvCouchName.setText("未知");
            }

            if (!StringUtils.isEmpty(item.ClassName)) {
                holder.tvName.setText(item.ClassName);
            } else {
                holder.tvName.setText("未知");
            }

            if (!StringUtils.isEmpty(item.State)) {
                // The state, or the placeholder, is passed as the argument of the class_state
                // format string.
                holder.tvState.setText(context.getString(R.string.class_state, item.State));
            } else {
                holder.tvState.setText(context.getString(R.string.class_state, "未知"));
            }

            // The time is shown as "DateStr TimeStr" only when both are present; if either is
            // empty, the whole field shows the placeholder.
            if (!StringUtils.isEmpty(item.TimeStr) && !StringUtils.isEmpty(item.DateStr)) {
                holder.tvTime.setText(item.DateStr + " " + item.TimeStr);
            } else {
                holder.tvTime.setText("未知");
            }

            // The listener is replaced on every bind, so a recycled row never confirms the course
            // of its earlier position.
            holder.itemHolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIHelper.showConfirmBooking(context, item, true);
                }
            });
        }

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv_class_name)
        TextView tvName;
        @BindView(R.id.tv_couch_name)
        TextView tvCouchName;
        @BindView(R.id.tv_course_time)
        TextView tvTime;
        @BindView(R.id.tv_book_state)
        TextView tvState;
        @BindView(R.id.holder)
        LinearLayout itemHolder;

        /**
         * Unlike AttendAdapter's holder, this is a plain class, so it is bound directly to the row
         * view passed in.
         */
        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
