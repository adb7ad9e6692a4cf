/*
 * Feeds a RecyclerView with the comments under a dynamic, optionally preceded by one header view.
 * getItemViewType treats position 0 as the header only while mHeaderView is set.
 * onCreateViewHolder wraps that view without binding it, and onBindViewHolder skips it and shifts
 * every later position down by one into items. getItemCount adds the header slot to the list size,
 * so the count and the index shift stay in step as long as the header is set through
 * setHeaderView.
 */
package cn.privavik.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.privavik.ui.utils.UIHelper;
import cn.privavik.utils.StringUtils;
import cn.privavik.wuxiu.R;

import com.facebook.drawee.view.SimpleDraweeView;

import info.evdedor.newsdk.models.CommentModel;

import java.util.List;

/**
 * Comments under a dynamic. An optional header (the dynamic itself) takes position 0, so with a
 * header the comment at adapter position p is items[p - 1]. A tap on an avatar opens that user.
 */
public class DynamicCommentAdapter extends RecyclerView.Adapter<DynamicCommentAdapter.ViewHolder> {
    /**
     * View type ids returned by getItemViewType; onCreateViewHolder tests only for the header, and
     * any other type inflates a comment row.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_NORMAL = 1;

    private Context context;
    /**
     * The screen's list; every entry must be a CommentModel.
     */
    private List<Object> items;
    private LayoutInflater layoutInflater;
    /**
     * Null means there is no header and positions map straight onto items.
     */
    private View mHeaderView;

    public DynamicCommentAdapter(List<Object> items, Context context) {
        this.items = items;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // Tells the RecyclerView that one slot now sits at the top, which matches the extra one
        // getItemCount now reports.
        notifyItemInserted(0);
    }

    @Override
    public int getItemViewType(int position) {
        if (mHeaderView != null && position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header holder wraps the given view and binds nothing.
        if (viewType == TYPE_HEADER) {
            return new ViewHolder(mHeaderView, false);
        }
        return new ViewHolder(layoutInflater.inflate(R.layout.item_dynamic_comment, parent, false), true);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        // Example: with a header and three comments the count is 4, and position 2 reads items[1];
        // without a header, position 2 reads items[2].
        final CommentModel item = (CommentModel) items.get(mHeaderView == null ? position : position - 1);
        // A commenter with no logo key gets the bundled default avatar; otherwise the key is
        // placed into the CDN address together with its fixed query suffix.
        if (StringUtils.isEmpty(item.getCommentManLogoKey())) {
            holder.ivAvatar.setImageDrawable(context.getResources().getDrawable(R.drawable.pic_user_default_avatar));
        } else {
            holder.ivAvatar.setImageURI(Uri.parse("http://cdn.example/" + item.getCommentManLogoKey() + "?imageView2/0/w/100"));
        }
        holder.tvName.setText(item.getSendMemberNickName());
        holder.tvTime.setText(item.getCommentTime());
        holder.tvContent.setText(item.getCommentContent());

        // A fresh listener is set on every bind, so a recycled row opens the commenter captured
        // for its current position.
        holder.ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showUserInfo(context, item.getCommentMan(), false);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        int count = items == null ? 0 : items.size();
        return mHeaderView == null ? count : count + 1;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivAvatar)
        SimpleDraweeView ivAvatar;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvTime)
        TextView tvTime;
        @BindView(R.id.tvContent)
        TextView tvContent;

        /**
         * The header view is left unbound because ButterKnife's required bindings throw when an id
         * is missing; its fields stay null and are never read, since onBindViewHolder returns
         * first for the header.
         */
        ViewHolder(View view, boolean isComment) {
            super(view);
            if (isComment) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
