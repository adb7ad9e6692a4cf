/*
 * Fills a RecyclerView list of followed users, one FollowModel per row, and lets each row toggle
 * its follow state through MemberApi. onBindViewHolder picks the avatar and type badge from the
 * user type and draws the follow button from isFollowed and isIsFriend. It then tags the button
 * with its item and wires two click listeners. A tap on the button goes to changeFollowStatus,
 * whose reply callback writes the new state into the item. It redraws the button only if the
 * button's tag still holds that item. The adapter keeps the caller's list itself rather than a
 * copy.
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

public class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.ViewHolder> {

  private Context context;
  /**
   * Held by reference, so later changes the caller makes to the list appear once the adapter is
   * notified.
   */
  private List<Object> items = new ArrayList<>();
  private LayoutInflater layoutInflater;

  public ContactsAdapter(final Context context, final List<Object> items) {
    this.context = context;
    this.items = items;
    this.layoutInflater = LayoutInflater.from(context);
  }

  @Override
  public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
    return new ViewHolder(layoutInflater.inflate(R.layout.list_item_following, parent, false));
  }

  @Override
  public void onBindViewHolder(final ViewHolder holder, final int position) {
    // An element of any other type throws ClassCastException here.
    final FollowModel item = (FollowModel) items.get(position);

    // The three branches differ only in badge and fallback avatar. Type 1 shows icon_type_couch,
    // type 6 shows icon_type_venue, and any other type hides the badge. In each branch an empty
    // logo key falls back to a local drawable; otherwise the key goes into the same remote URL
    // with the same query suffix.
    switch (item.getUserType()) {
      case 1:
        holder.ivType.setVisibility(View.VISIBLE);

        if (StringUtils.isEmpty(item.getLogoKey())) {
          holder.ivAvatar.setImageDrawable(context.getResources()
              .getDrawable(R.drawable.pic_couch_default_avatar));
        } else {
          holder.ivAvatar.setImageURI(
              Uri.parse("http://cdn.example/" + item.getLogoKey() + "?imageView2/0/w/360"));
        }

        holder.ivType.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_type_couch));
        break;

      case 6:
        holder.ivType.setVisibility(View.VISIBLE);
        holder.ivType.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_type_venue));

        if (StringUtils.isEmpty(item.getLogoKey())) {
          holder.ivAvatar.setImageDrawable(context.getResources()
              .getDrawable(R.drawable.pic_venue_default_avatar));
        } else {
          holder.ivAvatar.setImageURI(
              Uri.parse("http://cdn.example/" + item.getLogoKey() + "?imageView2/0/w/360"));
        }
        break;

      default:
        // GONE rather than INVISIBLE, so the badge takes no space. A recycled row that showed a
        // badge is reset here, just as types 1 and 6 set VISIBLE each time.
        holder.ivType.setVisibility(View.GONE);

        if (StringUtils.isEmpty(item.getLogoKey())) {
          holder.ivAvatar.setImageDrawable(context.getResources()
              .getDrawable(R.drawable.pic_user_default_avatar));
        } else {
          holder.ivAvatar.setImageURI(
              Uri.parse("http://cdn.example/" + item.getLogoKey() + "?imageView2/0/w/360"));
        }
        break;
    }

    holder.tvName.setText(item.getUserName());
    holder.tvSignature.setText("吾秀昵称：" + item.getNickName());
    // Checked mirrors isFollowed, and changeFollowStatus reads it to choose between unfollow and
    // follow, so it must be set on every bind.
    holder.ctvStatus.setChecked(item.isFollowed());
    // The tag tells a late reply whether the view still shows this item.
    holder.ctvStatus.setTag(item);
    holder.ctvStatus.setTextColor(Color.parseColor("#333333"));
    holder.ctvStatus.setVisibility(View.VISIBLE);
    holder.ctvStatus.setVisibility(View.VISIBLE);

    // There are three label states: followed and friend shows the mutual icon, followed only shows
    // icon_followed, and not followed shows icon_following in #FF9900. The texts and colors match
    // what changeFollowStatus sets, so a row looks the same after a reply as after a rebind.
    if (item.isFollowed()) {
      holder.ctvStatus.setTextColor(Color.parseColor("#333333"));
      if (item.isIsFriend()) {
        final Drawable icFollow = context.getResources().getDrawable(R.drawable.icon_followed_with_each_other);
        holder.ctvStatus.setCompoundDrawablesWithIntrinsicBounds(null, icFollow, null, null);
        holder.ctvStatus.setText("相互关注");
      } else {
        final Drawable icFollow = context.getResources().getDrawable(R.drawable.icon_followed);
        holder.ctvStatus.setCompoundDrawablesWithIntrinsicBounds(null, icFollow, null, null);
        holder.ctvStatus.setText("  已关注");
      }
    } else {
      final Drawable icFollow = context.getResources().getDrawable(R.drawable.icon_following);
      holder.ctvStatus.setTextColor(Color.parseColor("#FF9900"));
      holder.ctvStatus.setCompoundDrawablesWithIntrinsicBounds(null, icFollow, null, null);
      holder.ctvStatus.setText("  加关注");
    }

    // Both listeners are replaced on every bind, so a recycled holder never acts on the item it
    // showed before.
    holder.rlHolder.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        UIHelper.showUserInfo(context, item.getUserId(), false);
      }
    });

    holder.ctvStatus.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The reply updates the item, and the view only while its tag is still this item.
        changeFollowStatus(holder.ctvStatus, item, item.getUserId(), item.isIsFriend());
      }
    });
  }

  @Override
  public int getItemCount() {
    // A null list counts as empty rather than throwing.
    return items == null ? 0 : items.size();
  }

  /**
   * Sends unfollow when the view is checked and follow otherwise. The item and the view change
   * only on a successful reply, and errors only show a toast. isFriend is the value captured at bind time;
   * it picks between the mutual and one-way label after a follow.
   */
  private void changeFollowStatus(final CheckedTextView ctvStatus, final FollowModel item, final int followedId, final boolean isFriend) {
    // A new MemberApi is built per tap with the adapter's context. The checked state changes only
    // inside the success callbacks, so until a reply arrives it still holds the bind-time value.
    final MemberApi memberApi = new MemberApi(context);

    if (ctvStatus.isChecked()) {
      memberApi.delFriend(followedId, new NoDataCallback() {
        @Override
        public void onError(final Call call, final Exception e) {
          ToastUtils.show(context, e.getMessage());
        }

        @Override
        public void onResponse(final NoDataResult response) {
          super.onResponse(response);
          ToastUtils.show(context, response.getMessage());
          if (response.isSuccess()) {
            // The model is updated before the tag check, so a later bind of this item shows the
            // new state even when this view has moved on.
            item.setFollowed(false);
            // Example: the user taps on row A, scrolls, and the holder is rebound to item B. The
            // tag now holds B, the identity test fails, and B's button is left alone.
            if (ctvStatus.getTag() != item) {
              return;
            }
            final Drawable icFollow = context.getResources().getDrawable(R.drawable.icon_following);
            ctvStatus.setVisibility(View.VISIBLE);
            ctvStatus.setCompoundDrawablesWithIntrinsicBounds(null, icFollow, null, null);
            ctvStatus.setText("  加关注");
            ctvStatus.setChecked(false);
            ctvStatus.setTextColor(Color.parseColor("#FF9900"));
          }
        }
      });
    } else {
      memberApi.addFriend(followedId, new NoDataCallback() {
        @Override
        public void onError(final Call call, final Exception e) {
          ToastUtils.show(context, e.getMessage());
        }

        @Override
        public void onResponse(final NoDataResult response) {
          super.onResponse(response);
          ToastUtils.show(context, response.getMessage());
          if (response.isSuccess()) {
            item.setFollowed(true);
            if (ctvStatus.getTag() != item) {
              return;
            }
            // setChecked(true) makes the next tap on this view send delFriend.
            ctvStatus.setChecked(true);
            ctvStatus.setVisibility(View.VISIBLE);
            ctvStatus.setTextColor(Color.parseColor("#333333"));

            if (!isFriend) {
              final Drawable icFollow = context.getResources().getDrawable(R.drawable.icon_followed);
              ctvStatus.setCompoundDrawablesWithIntrinsicBounds(null, icFollow, null, null);
              ctvStatus.setText("  已关注");
            } else {
              final Drawable icFollow = context.getResources().getDrawable(R.drawable.icon_followed_with_each_other);
              ctvStatus.setCompoundDrawablesWithIntrinsicBounds(null, icFollow, null, null);
              ctvStatus.setText("相互关注");
            }
          }
        }
      });
    }
  }

  static class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.rlHolder)
    RelativeLayout rlHolder;
    @BindView(R.id.ivAvatar)
    SimpleDraweeView ivAvatar;
    @BindView(R.id.ivType)
    ImageView ivType;
    @BindView(R.id.ctvFollowStatus)
    CheckedTextView ctvStatus;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvSignature)
    TextView tvSignature;

    public ViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }
  }
}
