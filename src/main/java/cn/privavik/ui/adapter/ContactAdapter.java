/*
 * Shows the friend list as a RecyclerView whose rows are grouped under sticky letter headers.
 * onBindViewHolder fills each row with an avatar and nickname and sets a tap that opens the
 * friend's page. The sticky header library asks getHeaderId for each position and calls
 * onBindHeaderViewHolder with the position of each group's first row. Rows and headers are driven
 * by the same items list, so its order decides the grouping.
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
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import info.evdedor.newsdk.models.ContactModel;

import java.util.List;

/**
 * The friend list of the contact screen, already sorted by first letter. Each letter's rows share
 * a sticky header showing that letter; a tap on a row opens the friend's page.
 */
public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ViewHolder>
        implements StickyRecyclerHeadersAdapter<ContactAdapter.HeaderViewHolder> {

    private Context context;
    /**
     * Held as given. Row and header callbacks index the same positions in this list.
     */
    private List<ContactModel> items;
    private LayoutInflater layoutInflater;

    public ContactAdapter(List<ContactModel> items, Context context) {
        this.items = items;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(layoutInflater.inflate(R.layout.item_contact, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ContactModel item = items.get(position);
        // With no logo key the bundled default avatar is set, so a recycled row never keeps the
        // previous friend's picture.
        if (StringUtils.isEmpty(item.LogoKey)) {
            holder.ivAvatar.setImageDrawable(context.getResources().getDrawable(R.drawable.pic_user_default_avatar));
        } else {
            holder.ivAvatar.setImageURI(Uri.parse("http://cdn.example/" + item.LogoKey + "?imageView2/0/w/360"));
        }
        holder.tvName.setText(item.NickName);

        holder.rlHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is replaced on every bind, so a recycled row opens the page of the
                // friend it now shows.
                UIHelper.showUserInfo(context, item.UserId, false);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return items == null ? 0 : items.size();
    }

    /**
     * Rows with the same first letter have the same id, so they are grouped under one header.
     */
    @Override
    public long getHeaderId(int position) {
        // A header starts where the id differs from the row before. For example, rows 0 to 3 with
        // ids A, A, B, B get headers above rows 0 and 2. An unsorted list would split one letter
        // into several groups.
        return items.get(position).getGBFirstName();
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new HeaderViewHolder(layoutInflater.inflate(R.layout.item_contact_header, parent, false));
    }

    @Override
    public void onBindHeaderViewHolder(HeaderViewHolder holder, int position) {
        // The letter text comes from getFirstName, while grouping uses getGBFirstName. The two
        // have to match for a group's header to show its own letter.
        holder.tvLetter.setText(items.get(position).getFirstName());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rlHolder)
        RelativeLayout rlHolder;
        @BindView(R.id.ivAvatar)
        SimpleDraweeView ivAvatar;
        @BindView(R.id.tvName)
        TextView tvName;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvLetter)
        TextView tvLetter;

        HeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
