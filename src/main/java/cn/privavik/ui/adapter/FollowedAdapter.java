/*
 * Shows a list of users in a RecyclerView, one inflated row per FollowModel, and lets each row
 * open the user's profile or toggle following through MemberApi. onBindViewHolder fills the
 * avatar, type badge, name, signature and a CheckedTextView toggle from the item, and tags the
 * toggle with that item. A tap on the toggle calls changeFollowStatus, which sends the request;
 * its asynchronous reply updates the item's followed flag and redraws the toggle only while the
 * tag still matches. The items list passed in is kept by reference and read by position, so every
 * entry must be a FollowModel.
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

public class FollowedAdapter extends RecyclerView.Adapter<FollowedAdapter.ViewHolder> {

    /**
     * The empty list is replaced by the constructor argument, which may be null; getItemCount then
     * reports zero rows.
     */
    private List<Object> items = new ArrayList<>();
    private Context context;
    /**
     * Created once from the context and reused for every row inflation.
     */
    private LayoutInflater layoutInflater;

    public FollowedAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with attachToRoot false, because RecyclerView adds the view to the
        // parent itself.
        View itemView = layoutInflater.inflate(R.layout.list_item_following, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The cast throws ClassCastException if the entry at this position is anything other than
        // a FollowModel.
        final FollowModel item = (FollowModel) items.get(position);
        // The user type picks the badge and the fallback avatar. Types 1 and 6 show the badge with
        // their own icon and default picture; any other type hides the badge. In every branch an
        // empty logo key uses a local drawable. Otherwise the avatar loads a remote image whose
        // path is the key, followed by a query asking for width 360.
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

        // Checked means currently followed. changeFollowStatus reads this state, not the item, to
        // choose between unfollow and follow.
        holder.ctvStatus.setChecked(item.isFollowed());
        // The tag tells a late reply whether the view still shows this item.
        holder.ctvStatus.setTag(item);
        // Color, visibility, icon and text are reset on each bind so a recycled row never keeps
        // the look left by an earlier toggle.
        holder.ctvStatus.setTextColor(Color.parseColor("#333333"));
        holder.ctvStatus.setVisibility(View.VISIBLE);
        // Mutual followers get the each-other icon and label; the leading spaces on the one-way
        // label pad it against the longer two-word label. An unfollowed user gets the orange
        // follow look.
        if (!item.isFollowed()) {
            Drawable icFollow = context.getResources().getDrawable(R.drawable.icon_following);
            holder.ctvStatus.setCompoundDrawablesWithIntrinsicBounds(null, icFollow, null, null);
            holder.ctvStatus.setText("  加关注");
            holder.ctvStatus.setTextColor(Color.parseColor("#FF9900"));
        } else if (item.isIsFriend()) {
            Drawable icFollow = context.getResources().getDrawable(R.drawable.icon_followed_with_each_other);
            holder.ctvStatus.setCompoundDrawablesWithIntrinsicBounds(null, icFollow, null, null);
            holder.ctvStatus.setText("相互关注");
        } else {
            Drawable icFollow = context.getResources().getDrawable(R.drawable.icon_followed);
            holder.ctvStatus.setCompoundDrawablesWithIntrinsicBounds(null, icFollow, null, null);
            holder.ctvStatus.setText("  已关注");
        }

        // Each bind installs a fresh listener that captures this bind's item, so a recycled row
        // opens the newly bound user.
        holder.rlHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showUserInfo(FollowedAdapter.this.context, item.getUserId(), false);
            }
        });
        // The holder's own toggle is passed, so the reply checks the tag on the exact view that
        // was tapped.
        holder.ctvStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFriend is captured from the item at bind time; the adapter never updates it
                // after a toggle. The reply updates the item's followed flag.
                changeFollowStatus(holder.ctvStatus, item, item.getUserId(), item.isIsFriend());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return items == null ? 0 : items.size();
    }

    /**
     * Unfollows when the toggle is checked, follows otherwise; the item and the view change only
     * after the server reports success (the view only while it still shows the item), and every
     * reply or error message is toasted.
     */
    private void changeFollowStatus(final CheckedTextView ctvStatus, final FollowModel item, int followedId, final boolean isFriend) {
        // A new MemberApi is built for each tap from the adapter's context.
        MemberApi memberApi = new MemberApi(context);
        // A checked toggle sends delFriend and an unchecked one sends addFriend. The toggle itself
        // is only flipped later, in a successful reply.
        if (ctvStatus.isChecked()) {
            memberApi.delFriend(followedId, new NoDataCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    // A failed request only toasts the exception message; the item and the toggle
                    // keep their state.
                    ToastUtils.show(context, e.getMessage());
                }

                @Override
                public void onResponse(NoDataResult response) {
                    // The base callback's handling runs before the toast and the state change.
                    super.onResponse(response);
                    ToastUtils.show(context, response.getMessage());
                    if (response.isSuccess()) {
                        // The flag is updated even when the row now shows another user, so a later
                        // bind of this item draws the unfollowed state.
                        item.setFollowed(false);
                        // This is a reference comparison against the FollowModel tagged in
                        // onBindViewHolder. A view recycled for another item is left untouched.
                        if (ctvStatus.getTag() != item) {
                            return;
                        }
                        Drawable icFollow = context.getResources().getDrawable(R.drawable.icon_following);
                        ctvStatus.setVisibility(View.VISIBLE);
                        ctvStatus.setCompoundDrawablesWithIntrinsicBounds(null, icFollow, null, null);
                        ctvStatus.setText("  加关注");
                        // Unchecking makes the next tap send addFriend.
                        ctvStatus.setChecked(false);
                        ctvStatus.setTextColor(Color.parseColor("#FF9900"));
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
                        // The item is marked followed before the tag check, so a rebind after
                        // scrolling also shows it as followed.
                        item.setFollowed(true);
                        if (ctvStatus.getTag() != item) {
                            return;
                        }
                        // Checking makes the next tap send delFriend.
                        ctvStatus.setChecked(true);
                        ctvStatus.setVisibility(View.VISIBLE);
                        ctvStatus.setTextColor(Color.parseColor("#333333"));
                        // The isFriend value captured at bind picks the label. False redraws the
                        // one-way followed look; true redraws the mutual look.
                        if (!isFriend) {
                            Drawable icFollow = context.getResources().getDrawable(R.drawable.icon_followed);
                            ctvStatus.setCompoundDrawablesWithIntrinsicBounds(null, icFollow, null, null);
                            ctvStatus.setText("  已关注");
                        } else {
                            Drawable icFollow = context.getResources().getDrawable(R.drawable.icon_followed_with_each_other);
                            ctvStatus.setCompoundDrawablesWithIntrinsicBounds(null, icFollow, null, null);
                            ctvStatus.setText("相互关注");
                        }
                    }
                }
            });
        }
    }


    /**
     * Holds the six row views, filled by ButterKnife through the generated binding class. The
     * fields are package-private so that class can assign them directly.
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
        CheckedTextView ctvStatus;

        public ViewHolder(View itemView) {
            super(itemView);
            // Looks up every annotated field in itemView. A missing or mistyped view fails here,
            // at row creation.
            ButterKnife.bind(this, itemView);
        }
    }
}
