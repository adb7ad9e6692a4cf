package cn.privavik.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import info.evdedor.newsdk.models.ContactModel;
import info.evdedor.newsdk.results.NoDataResult;

import java.util.List;

import okhttp3.Call;

/**
 * Rows of the users found by mobile number on the add-friend screen. A tap on the row opens the
 * user's page; the button follows a user that is not a friend yet.
 */
public class AddContactAdapter extends BaseAdapter {

    private Context context;
    /**
     * The caller's list itself; the screen refills it and then notifies this adapter.
     */
    private List<ContactModel> items;

    public AddContactAdapter(Context context, List<ContactModel> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list is shown as no rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public ContactModel getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the user's id, so two rows for the same user share an id.
        return items.get(position).UserId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its holder under view_holder_tag. A new row is inflated
        // without attaching and tagged once.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag(R.id.view_holder_tag);
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_add_contact, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(R.id.view_holder_tag, holder);
        }

        // Every view is set on every bind, because a recycled row still shows the previous user.
        final ContactModel item = items.get(position);
        // An empty logo key falls back to the bundled user avatar; recycled rows must be reset.
        if (StringUtils.isEmpty(item.LogoKey)) {
            holder.ivAvatar.setImageDrawable(context.getResources().getDrawable(R.drawable.pic_user_default_avatar));
        } else {
            holder.ivAvatar.setImageURI(Uri.parse("http://cdn.example/" + item.LogoKey + "?imageView2/0/w/360"));
        }
        holder.tvName.setText(item.NickName);

        // Friends get a disabled "已添加" label, others the add button.
        if (item.IsFriend) {
            holder.tvAdd.setText("已添加");
            holder.tvAdd.setEnabled(false);
        } else {
            holder.tvAdd.setText("加好友");
            holder.tvAdd.setEnabled(true);
        }

        // The listeners are replaced on every bind, so a recycled row acts on the user it now
        // shows.
        holder.rlHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showUserInfo(context, item.UserId, false);
            }
        });
        holder.tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addFriend(item);
            }
        });
        return convertView;
    }

    /**
     * Follows the user; on success the row turns into "已添加". Every reply message is toasted.
     */
    private void addFriend(final ContactModel item) {
        // A new MemberApi is made for each tap.
        MemberApi memberApi = new MemberApi(context);
        memberApi.addFriend(item.UserId, new NoDataCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // A failed request only shows the exception's message. The row stays as it was.
                ToastUtils.show(context, e.getMessage());
            }

            @Override
            public void onResponse(NoDataResult response) {
                super.onResponse(response);
                ToastUtils.show(context, response.getMessage());
                if (response.isSuccess()) {
                    // The model in the caller's list is changed in place, so the refresh redraws
                    // the row from it and the screen's list sees the change too.
                    item.IsFriend = true;
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Built once per inflated row and kept in the row's tag.
     */
    static class ViewHolder {
        @BindView(R.id.rlHolder)
        RelativeLayout rlHolder;
        @BindView(R.id.ivAvatar)
        SimpleDraweeView ivAvatar;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvAdd)
        TextView tvAdd;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
