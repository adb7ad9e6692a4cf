/*
 * Shows a list of users in a RecyclerView, one row per FollowModel, with an avatar, type badge,
 * name, signature and a follow toggle. onBindViewHolder sets the toggle's checked state from the
 * item and tags the toggle with that item. A tap calls changeFollowStatus, which sends an unfollow
 * or follow request through MemberApi. On success it updates the item's followed flag, and redraws
 * the toggle only if the toggle's tag still points at that item. The caller's list is kept by
 * reference and read by position.
 */
package cn.privavik.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.privavik.ui.utils.UIHelper;
import cn.privavik.utils.StringUtils;
import cn.privavik.utils.ToastUtils;
import cn.privavik.wuxiu.R;

import com.facebook.drawee.view.SimpleDraweeView;

import info.evdedor.newsdk.MemberApi;
import info.evdedor.newsdk.callbacks.NoDataCallback;
import info.evdedor.newsdk.models.FollowModel;
import info.evdedor.newsdk.results.NoDataResult;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class FollowingAdapter extends RecyclerView.Adapter<FollowingAdapter.ViewHolder> {

    /**
     * Overwritten by the constructor argument; a null argument makes getItemCount return zero.
     */
    private List<Object> items = new ArrayList<>();
    private Context context;
    private LayoutInflater layoutInflater;

    public FollowingAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public FollowingAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
        View itemView = layoutInflater.inflate(R.layout.list_item_following, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Throws ClassCastException if the entry at this position is not a FollowModel.
        final FollowModel item = (FollowModel) items.get(position);
        // Types 1 and 6 show the badge with their own icon and default avatar; any other type
        // hides the badge. In each branch an empty logo key falls back to a local drawable.
        // Otherwise a remote image is loaded, whose path is the key and whose query asks for width
        // 360.
        switch (item.getUserType()) {
            case 1:
                holder.ivType.setVisibility(View.VISIBLE);
                if (StringUtils.isEmpty(item.getLogoKey()))
                    holder.ivAvatar.setImageDrawable(context.getResources().getDrawable(R.drawable.pic_couch_default_avatar));
                else
                    holder.ivAvatar.setImageURI(Uri.parse("http://images.example/" + item.getLogoKey() + "?imageView2/0/w/360"));
                holder.ivType.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_type_couch));
                break;
            case 6:
                holder.ivType.setVisibility(View.VISIBLE);
                holder.ivType.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_type_venue));
                if (StringUtils.isEmpty(item.getLogoKey()))
                    holder.ivAvatar.setImageDrawable(context.getResources().getDrawable(R.drawable.pic_venue_default_avatar));
                else
                    holder.ivAvatar.setImageURI(Uri.parse("http://images.example/" + item.getLogoKey() + "?imageView2/0/w/360"));
                break;
            default:
                holder.ivType.setVisibility(View.GONE);
                if (StringUtils.isEmpty(item.getLogoKey()))
                    holder.ivAvatar.setImageDrawable(context.getResources().getDrawable(R.drawable.pic_user_default_avatar));
                else
                    holder.ivAvatar.setImageURI(Uri.parse("http://images.example/" + item.getLogoKey() + "?imageView2/0/w/360"));
                break;
        }
        holder.tvName.setText(item.getNickName());
        holder.tvSignature.setText(item.getSignature());

        // Checked stands for followed, and changeFollowStatus uses it to decide which request to
        // send.
        holder.ctvFollowStatus.setChecked(item.isFollowed());
        // The tag tells a late reply whether the view still shows this item.
        holder.ctvFollowStatus.setTag(item);
        // Unfollowed rows get the orange follow look and are forced visible. Followed rows get the
        // dark grey followed look.
        if (!item.isFollowed()) {
            Drawable icFollow = context.getResources().getDrawable(R.drawable.icon_following);
            holder.ctvFollowStatus.setVisibility(View.VISIBLE);
            holder.ctvFollowStatus.setTextColor(Color.parseColor("#FF9900"));
            holder.ctvFollowStatus.setCompoundDrawablesWithIntrinsicBounds(null, icFollow, null, null);
            holder.ctvFollowStatus.setText("  加关注");
        } else {
            // a recycled holder may still carry the "follow" icon
            Drawable icFollow = context.getResources().getDrawable(R.drawable.icon_followed);
            holder.ctvFollowStatus.setCompoundDrawablesWithIntrinsicBounds(null, icFollow, null, null);
            holder.ctvFollowStatus.setText("  已关注");
            holder.ctvFollowStatus.setTextColor(Color.parseColor("#333333"));
        }

        // The listener is rebuilt on each bind around this bind's item, so a recycled row opens
        // the currently shown user.
        holder.rlHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showUserInfo(context, item.getUserId(), false);
            }
        });
        // The holder's toggle is passed, so the reply can compare its tag with the item tapped.
        holder.ctvFollowStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeFollowStatus(holder.ctvFollowStatus, item, item.getUserId());
            }
        });
    }

    /**
     * Unfollows a checked toggle and follows an unchecked one; the item and the view update only on
     * a successful reply (the view only while it still shows the item), and the reply or error
     * message is always toasted.
     */
    private void changeFollowStatus(final CheckedTextView ctvStatus, final FollowModel item, int followedId) {
        MemberApi memberApi = new MemberApi(context);
        // A checked toggle sends delFriend, otherwise addFriend. Nothing changes locally until the
        // reply arrives.
        if (ctvStatus.isChecked()) {
            memberApi.delFriend(followedId, new NoDataCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    // Errors only toast the exception message; the item and toggle are unchanged.
                    ToastUtils.show(context, e.getMessage());
                }

                @Override
                public void onResponse(NoDataResult response) {
                    // The base callback runs first, then the server's message is toasted whether
                    // or not it reports success.
                    super.onResponse(response);
                    ToastUtils.show(context, response.getMessage());
                    if (response.isSuccess()) {
                        // The item is updated before the tag check, so it keeps the right state
                        // even if its row was recycled meanwhile.
                        item.setFollowed(false);
                        // Reference comparison with the item set as tag at bind. If the view now
                        // shows another user, its look is left alone.
                        if (ctvStatus.getTag() != item) {
                            return;
                        }
                        Drawable icFollow = context.getResources().getDrawable(R.drawable.icon_following);
                        ctvStatus.setVisibility(View.VISIBLE);
                        ctvStatus.setTextColor(Color.parseColor("#FF9900"));
                        ctvStatus.setCompoundDrawablesWithIntrinsicBounds(null, icFollow, null, null);
                        ctvStatus.setText("  加关注");
                        // Unchecking makes the next tap on this toggle send addFriend.
                        ctvStatus.setChecked(false);
                    }
                }
            });
        } else {
            memberApi.addFriend(followedId, new NoDataCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    ToastUtils.show(context, e.getMessage());
                }

                @Override
                public void onResponse(NoDataResult response) {
                    super.onResponse(response);
                    ToastUtils.show(context, response.getMessage());
                    if (response.isSuccess()) {
                        // The flag is set before the tag check, so a later bind of this item shows
                        // it as followed.
                        item.setFollowed(true);
                        if (ctvStatus.getTag() != item) {
                            return;
                        }
                        Drawable icFollow = context.getResources().getDrawable(R.drawable.icon_followed);
                        ctvStatus.setVisibility(View.VISIBLE);
                        ctvStatus.setTextColor(Color.parseColor("#333333"));
                        ctvStatus.setCompoundDrawablesWithIntrinsicBounds(null, icFollow, null, null);
                        ctvStatus.setText("  已关注");
                        // Checking makes the next tap send delFriend.
                        ctvStatus.setChecked(true);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty rather than throwing.
        return items == null ? 0 : items.size();
    }

    /**
     * Holds the row views that ButterKnife assigns through the generated binding class. They are
     * package-private so that class can write them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rlHolder)
        RelativeLayout rlHolder;
        @BindView(R.id.ivAvatar)
        SimpleDraweeView ivAvatar;
        @BindView(R.id.ivType)
        ImageView ivType;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvSignature)
        TextView tvSignature;
        @BindView(R.id.ctvFollowStatus)
        CheckedTextView ctvFollowStatus;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills every annotated field from itemView. A missing or mistyped view fails when the
            // row is created.
            ButterKnife.bind(this, itemView);
        }
    }
}
