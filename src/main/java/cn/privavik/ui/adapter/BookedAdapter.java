/*
 * Backs a ListView of booked courses. getView reuses the row or inflates list_item_course_booked,
 * caches the ButterKnife-bound ViewHolder on the row under view_holder_tag, and fills it from the
 * CourseBooked at that position. An empty text field is replaced by a fixed placeholder string,
 * and the state text goes through the class_state format string. Tapping a row opens the booking
 * confirmation through UIHelper with false, where CanBookAdapter passes true.
 */
package cn.privavik.ui.adapter;

import android.annotation.SuppressLint;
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

public class BookedAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * Typed as Object, but getItemId and getView cast each element to CourseBooked, so any other
     * element type throws ClassCastException.
     */
    private List<Object> items;

    public BookedAdapter(Context context, List<Object> items) {
        mContext = context;
        this.items = items;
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
        // Row ids come from ClassRecordId, not from position.
        return ((CourseBooked) items.get(position)).ClassRecordId;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A recycled row already carries its holder under view_holder_tag, so views are looked up
        // only once, when the row is first inflated.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag(R.id.view_holder_tag);
        } else {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_course_booked, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(R.id.view_holder_tag, holder);
        }

        // When the list is empty or null, the row is returned as inflated or recycled, without
        // being filled.
        if (items != null && items.size() != 0) {
            final CourseBooked item = (CourseBooked) items.get(position);

            if (!StringUtils.isEmpty(item.TeacherName)) {
                holder.tvCouchName.setText(item.TeacherName);
            } else {
                holder.tvCouchName.setText("未知");
            }

            if (!StringUtils.isEmpty(item.ClassName)) {
                holder.tvClassName.setText(item.ClassName);
            } else {
                holder.tvClassName.setText("未知");
            }

            if (!StringUtils.isEmpty(item.State)) {
                // class_state receives the state, or the placeholder, as its format argument.
                holder.tvState.setText(mContext.getString(R.string.class_state, item.State));
            } else {
                holder.tvState.setText(mContext.getString(R.string.class_state, "未知"));
            }
            // Both parts are required. For example, a DateStr with an empty TimeStr shows only the
            // placeholder, not a half-filled time.
            if (!StringUtils.isEmpty(item.TimeStr) && !StringUtils.isEmpty(item.DateStr)) {
                holder.tvTime.setText(item.DateStr + " " + item.TimeStr);
            } else {
                holder.tvTime.setText("未知");
            }

            // Each bind sets a new listener, replacing the one from the row's earlier use. The
            // final item is captured, so a click confirms this position's record.
            holder.llHolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIHelper.showConfirmBooking(mContext, item, false);
                }
            });
        }

        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.tv_class_name)
        TextView tvClassName;
        @BindView(R.id.tv_book_state)
        TextView tvState;
        @BindView(R.id.tv_course_time)
        TextView tvTime;
        @BindView(R.id.tv_couch_name)
        TextView tvCouchName;
        @BindView(R.id.holder)
        LinearLayout llHolder;

        /**
         * Binds all five fields from the given row view; the constructor runs once per newly
         * inflated row.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
