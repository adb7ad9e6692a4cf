/*
 * Binds a list of Teacher objects to RecyclerView rows inflated from item_venue_couch. Each row
 * gets an avatar, a display name and a click handler. The adapter reads the list it was given on
 * every bind, so changes to that list appear once the caller notifies the adapter. The Context
 * loads the default avatar and is also passed on to open the teacher page.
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

import info.evdedor.newsdk.models.Teacher;

import java.util.List;

/**
 * The one-row teacher strip of the venue detail screen: avatar and name in each cell. A tap opens
 * the teacher's page.
 */
public class VenueCouchAdapter extends RecyclerView.Adapter<VenueCouchAdapter.ViewHolder> {

    private Context context;
    /**
     * The screen's list; every entry must be a Teacher.
     */
    private List<Object> items;
    private LayoutInflater layoutInflater;

    public VenueCouchAdapter(List<Object> items, Context context) {
        this.items = items;
        this.context = context;
        // The inflater is built once from the context and reused for every row.
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(layoutInflater.inflate(R.layout.item_venue_couch, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The cast throws ClassCastException if an entry is not a Teacher.
        final Teacher item = (Teacher) items.get(position);
        // An empty or missing logo falls back to the bundled default avatar. Otherwise the image
        // address is built by appending MemberLogo to a fixed base path and adding a fixed query.
        if (StringUtils.isEmpty(item.MemberLogo)) {
            holder.ivAvatar.setImageDrawable(context.getResources().getDrawable(R.drawable.pic_couch_default_avatar));
        } else {
            holder.ivAvatar.setImageURI(Uri.parse("http://images.example/" + item.MemberLogo + "?imageView2/0/w/100"));
        }
        // TeacherName is shown when it is non-empty; otherwise NickName is shown, even if that is
        // empty too.
        holder.tvName.setText(StringUtils.isEmpty(item.TeacherName) ? item.NickName : item.TeacherName);

        // item is final, so the listener captures this position's Teacher. A recycled holder gets
        // a new listener on each bind, which replaces the old one.
        holder.llHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showTeacherDetail(item.TeacherId, context);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return items == null ? 0 : items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.llHolder)
        LinearLayout llHolder;
        @BindView(R.id.ivAvatar)
        SimpleDraweeView ivAvatar;
        @BindView(R.id.tvName)
        TextView tvName;

        ViewHolder(View view) {
            super(view);
            // ButterKnife fills the three annotated fields from the inflated row. Binding fails if
            // any of the ids is missing from item_venue_couch.
            ButterKnife.bind(this, view);
        }
    }
}
