/*
 * Feeds a RecyclerView with dynamic posts from a list, optionally framed by a header view at
 * position 0 and a footer view at the last position. getItemCount and getItemViewType decide what
 * each position holds. onCreateViewHolder reuses the header and footer views as they are, and
 * onBindViewHolder maps a data position back to a list index, fills the row and wires its click
 * handlers. Like, follow and delete handlers call remote APIs and change the model, the row and
 * the list only when the reply reports success. The items list is the caller's own list, not a
 * copy, so removals made here are seen by the caller.
 */
package cn.privavik.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.privavik.ui.utils.UIHelper;
import cn.privavik.ui.widgets.NineGridView;
import cn.privavik.utils.StringUtils;
import cn.privavik.utils.ToastUtils;
import cn.privavik.wuxiu.R;

import com.facebook.drawee.view.SimpleDraweeView;

import info.evdedor.newsdk.CommonApi;
import info.evdedor.newsdk.DynamicApi;
import info.evdedor.newsdk.MemberApi;
import info.evdedor.newsdk.callbacks.NoDataCallback;
import info.evdedor.newsdk.models.CommonType;
import info.evdedor.newsdk.models.DynamicListModel;
import info.evdedor.newsdk.results.NoDataResult;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class DynamicAdapter extends RecyclerView.Adapter<DynamicAdapter.ViewHolder> {
    /**
     * View type constants returned by getItemViewType; onCreateViewHolder honours the first two
     * only when the matching view is set.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_NORMAL = 2;
    private final LayoutInflater mLayoutInflater;
    /**
     * Holds DynamicListModel elements, which are cast on bind. With a header, the list index is
     * the adapter position minus one; the footer never shifts indexes because it comes last.
     */
    private List<Object> mItems = new ArrayList<>();
    private Context mContext;
    private View mHeaderView;
    private View mFooterView;
    /**
     * Fixed per adapter; when true, every data row gets the long-press delete dialog.
     */
    private Boolean mIsMySelf = false;

    public DynamicAdapter(Context context, List<Object> items, Boolean isMySelf) {
        this.mContext = context;
        this.mItems = items;
        this.mIsMySelf = isMySelf;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // Reports a new row at 0. The header is then bound as position 0, and every data row
        // shifts down by one.
        notifyItemInserted(0);
    }

    public View getFooterView() {
        return mFooterView;
    }

    public void setFooterView(View footerView) {
        mFooterView = footerView;
        // getItemCount already counts the new footer at this point, so this reports the insertion
        // at the last position; for example, 3 items and no header give a count of 4 and index 3.
        notifyItemInserted(getItemCount() - 1);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and footer holders wrap the caller's views directly. Their ViewHolder constructor
        // skips binding, so their view fields stay null and onBindViewHolder must return before
        // touching them.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new ViewHolder(mHeaderView);
        }
        if (mFooterView != null && viewType == TYPE_FOOTER) {
            return new ViewHolder(mFooterView);
        }
        // Data rows inflate list_item_dynamic without attaching it, because RecyclerView attaches
        // holders itself.
        return new ViewHolder(mLayoutInflater.inflate(R.layout.list_item_dynamic,
                parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        if (getItemViewType(position) == TYPE_FOOTER) {
            return;
        }

        if (getItemViewType(position) == TYPE_NORMAL) {
            if (holder == null) {
                return;
            }

            final DynamicListModel item;
            // Worked example: with a header and 3 items, positions 1 to 3 map to list indexes 0 to
            // 2.
            if (mHeaderView == null) {
                item = (DynamicListModel) mItems.get(position);
            } else {
                item = (DynamicListModel) mItems.get(position - 1);
            }
            holder.Name.setText(item.getPublisherMan());
            holder.CommentNum.setText(mContext.getString(R.string.comment_num, item.getComments()));
            holder.ctvLike.setText(mContext.getString(R.string.like_num, item.getPraises()));
            // Each bind resets the text and checked state from the model, so a recycled holder
            // shows this item's like state.
            holder.ctvLike.setChecked(item.isLiked());
            holder.Time.setText(item.getPublishTime());
            holder.Logo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIHelper.showUserInfo(mContext, item.getPublisher(), false);
                }
            });
            // The badge is hidden again for other user types, so a recycled holder does not keep
            // it.
            if ("教".equals(item.getUserType())) {
                holder.Type.setVisibility(View.VISIBLE);
                holder.Type.setText(item.getUserType());
            } else {
                holder.Type.setVisibility(View.GONE);
            }

            // A null or empty key list hides the grid. Otherwise a fresh NetworkImageAdapter is
            // set on every bind, and a tap opens the gallery at the tapped index within the same
            // key list.
            if (item.getDynamicKeys() != null && item.getDynamicKeys().size() > 0) {
                holder.gallery.setVisibility(View.VISIBLE);
                NetworkImageAdapter adapter = new NetworkImageAdapter(mContext, item.getDynamicKeys());
                holder.gallery.setAdapter(adapter);
                holder.gallery.setOnImageClickListener(new NineGridView.OnImageClickListener() {
                    @Override
                    public void onImageCilcked(int position, View view) {
                        UIHelper.showGallery(mContext, item.getDynamicKeys(), false, position);
                    }
                });
            } else {
                holder.gallery.setVisibility(View.GONE);
            }

            // Empty post text hides the text view so it takes no space.
            if (!StringUtils.isEmpty(item.getContentText())) {
                holder.Slogan.setVisibility(View.VISIBLE);
                holder.Slogan.setText(item.getContentText());
            } else {
                holder.Slogan.setVisibility(View.GONE);
            }
            // The row and the comment count both open the post detail for this model.
            holder.ItemHolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIHelper.showDynamicDetail(mContext, item);
                }
            });
            holder.CommentNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIHelper.showDynamicDetail(mContext, item);
                }
            });
            holder.initLogo(holder.Logo, item.getPublisherLogoKey());

            holder.ctvLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonApi commonApi = new CommonApi(mContext);
                    // The checked state of the view, not item.isLiked(), decides between delete
                    // and create. The view is updated only after the server reports success.
                    if (holder.ctvLike.isChecked()) {
                        // Both like calls name the liked object as a dynamic.
                        commonApi.deleteLike(item.getId(), CommonType.DYNAMIC, new NoDataCallback() {
                            @Override
                            public void onError(Call call, Exception e) {
                                ToastUtils.show(mContext, e.getMessage());
                            }

                            @Override
                            public void onResponse(NoDataResult response) {
                                super.onResponse(response);
                                ToastUtils.show(mContext, response.getMessage());
                                if (response.isSuccess()) {
                                    // Worked example: 5 praises become 4, and the view's text is
                                    // rebuilt from the model so model and view stay in step.
                                    item.setPraises(item.getPraises() - 1);
                                    item.setLiked(false);
                                    holder.ctvLike.setChecked(false);
                                    holder.ctvLike.setText(mContext.getString(R.string.like_num, item.getPraises()));
                                }
                            }
                        });
                    } else {
                        commonApi.createLike(item.getId(), CommonType.DYNAMIC, new NoDataCallback() {
                            @Override
                            public void onError(Call call, Exception e) {
                                ToastUtils.show(mContext, e.getMessage());
                            }

                            @Override
                            public void onResponse(NoDataResult response) {
                                super.onResponse(response);
                                ToastUtils.show(mContext, response.getMessage());
                                if (response.isSuccess()) {
                                    item.setPraises(item.getPraises() + 1);
                                    item.setLiked(true);
                                    holder.ctvLike.setChecked(true);
                                    holder.ctvLike.setText(mContext.getString(R.string.like_num, item.getPraises()));
                                }
                            }
                        });
                    }
                }
            });

            // Follow button visibility is set on every bind from the model, so a holder reused
            // from a followed post shows the button again.
            if (item.isFollowed()) {
                holder.btnFollow.setVisibility(View.GONE);
            } else {
                holder.btnFollow.setVisibility(View.VISIBLE);
            }
            // The tag tells a late reply whether the button still shows this item.
            holder.btnFollow.setTag(item);
            holder.btnFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The publisher id, not the post id, is sent as the friend to add.
                    addFriend(item, item.getPublisher(), holder.btnFollow);
                }
            });

            // An empty sex clears the name's compound drawables so a recycled row keeps no icon.
            if (!StringUtils.isEmpty(item.getSex())) {
                initSex(holder.Name, item.getSex());
            } else {
                holder.Name.setCompoundDrawables(null, null, null, null);
            }

            // No listener is cleared when this is false, which holds because mIsMySelf never
            // changes after construction.
            if (mIsMySelf) {
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        final AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
                        alertDialog.setMessage("确定要删除吗？");
                        // Confirming sends deleteDynamic with the publisher id and the post id;
                        // the list changes only in onResponse on success.
                        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                DynamicApi dynamicApi = new DynamicApi(mContext);
                                dynamicApi.deleteDynamic(item.getPublisher(), item.getId(), new NoDataCallback() {
                                    @Override
                                    public void onError(Call call, Exception e) {
                                        ToastUtils.show(mContext, e.getMessage());
                                    }

                                    @Override
                                    public void onResponse(NoDataResult response) {
                                        super.onResponse(response);
                                        if (!response.isSuccess()) {
                                            ToastUtils.show(mContext, response.getMessage());
                                        } else {
                                            // The row may have moved since it was bound, so its
                                            // position is looked up now; a row no longer listed
                                            // is left alone. Because removeItem refuses header and
                                            // footer positions, the notify calls run only after a
                                            // data row is actually removed.
                                            int index = mItems.indexOf(item);
                                            // Worked example: with a header, list index 2 becomes
                                            // adapter position 3. An index of -1, for a model no
                                            // longer listed, is stopped by the index check before
                                            // removeItem runs.
                                            int current = mHeaderView == null ? index : index + 1;
                                            if (index >= 0 && removeItem(current)) {
                                                notifyItemRemoved(current);
                                                // Rebinds the rows from the removed position onward,
                                                // so their holders pick up the shifted models.
                                                notifyItemRangeChanged(current, getItemCount());
                                                ToastUtils.show(mContext, "删除成功");
                                            }
                                        }
                                    }
                                });
                            }
                        });
                        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                alertDialog.dismiss();
                            }
                        });
                        alertDialog.show();
                        // Returning true consumes the long press, so no click fires after it.
                        return true;
                    }
                });
            }
        }
    }

    /**
     * Sets the model's followed flag and hides the given button only when the server reports
     * success; the button only while it still shows the model.
     */
    private void addFriend(final DynamicListModel model, long id, final Button btnFollow) {
        MemberApi memberApi = new MemberApi(mContext);
        memberApi.addFriend(id, new NoDataCallback() {
            @Override
            public void onError(Call call, Exception e) {
                ToastUtils.show(mContext, e.getMessage());
            }

            @Override
            public void onResponse(NoDataResult response) {
                super.onResponse(response);
                ToastUtils.show(mContext, response.getMessage());
                if (response.isSuccess()) {
                    // The model is marked even when the button has moved on to another item, so a
                    // later bind of this model hides the button through isFollowed.
                    model.setFollowed(true);
                    if (btnFollow.getTag() == model) {
                        btnFollow.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Puts a gender icon at the end of the name text: the female icon when sex equals "女" ignoring
     * case, and the male icon for any other value.
     */
    private void initSex(TextView view, String sex) {
        if (sex.equalsIgnoreCase("女")) {
            Drawable drFemale = mContext.getResources().getDrawable(R.drawable.ico_female);
            if (drFemale != null) {
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its minimum size first; an unsized drawable would not show.
                drFemale.setBounds(0, 0, drFemale.getMinimumWidth(), drFemale.getMinimumHeight());
            }
            view.setCompoundDrawables(null, null, drFemale, null);
        } else {
            Drawable drMale = mContext.getResources().getDrawable(R.drawable.ico_male);
            if (drMale != null) {
                drMale.setBounds(0, 0, drMale.getMinimumWidth(), drMale.getMinimumHeight());
            }
            view.setCompoundDrawables(null, null, drMale, null);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Without a header or footer, every position is a data row; otherwise position 0 is the
        // header and the last position is the footer when each is set. Example: a header, a footer
        // and 3 items give a count of 5, with 0 as the header, 4 as the footer and 1 to 3 as data.
        if (mHeaderView == null && mFooterView == null) {
            return TYPE_NORMAL;
        }
        if (position == 0) {
            if (mHeaderView != null) {
                return TYPE_HEADER;
            }
        }
        if (position == getItemCount() - 1) {
            if (mFooterView != null) {
                return TYPE_FOOTER;
            }
        }
        return TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        // Adds one row for each of the header and footer that is set.
        if (mHeaderView == null && mFooterView == null) {
            return mItems.size();
        } else if (mHeaderView == null && mFooterView != null) {
            return mItems.size() + 1;
        } else if (mHeaderView != null && mFooterView == null) {
            return mItems.size() + 1;
        } else {
            return mItems.size() + 2;
        }
    }

    /**
     * Removes the list element behind an adapter position and reports whether it did so; header
     * and footer positions return false.
     */
    private boolean removeItem(int position) {
        boolean result = false;

        if (getItemViewType(position) == TYPE_HEADER) {
            return false;
        }
        if (getItemViewType(position) == TYPE_FOOTER) {
            return false;
        }

        // With a header the list index is position - 1
        if (mItems.size() >= position + (mHeaderView == null ? 1 : 0)) {
            // Example: with a header and 3 items, position 3 passes the size check (3 >= 3) and
            // removes index 2; without a header, position 2 passes (3 >= 3) and removes index 2.
            if (mHeaderView == null) {
                mItems.remove(position);
                result = true;
            } else {
                mItems.remove(position - 1);
                result = true;
            }
        }

        return result;
    }

    /**
     * Holds the row views that onBindViewHolder fills. As an inner class, it reads the adapter's
     * header and footer fields in its constructor.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvName)
        TextView Name;
        @BindView(R.id.tvTime)
        TextView Time;
        @BindView(R.id.ivLogo)
        SimpleDraweeView Logo;
        @BindView(R.id.tvCouch)
        TextView Type;
        @BindView(R.id.tvSign)
        TextView Slogan;
        @BindView(R.id.ctvLike)
        CheckedTextView ctvLike;
        @BindView(R.id.btnFollow)
        Button btnFollow;
        @BindView(R.id.tvCommentNum)
        TextView CommentNum;
        @BindView(R.id.ll_item_holder)
        LinearLayout ItemHolder;
        @BindView(R.id.nvGallery)
        NineGridView gallery;

        public ViewHolder(View itemView) {
            super(itemView);
            // Header and footer views are skipped, leaving every bound field null, because binding
            // requires all ten row ids to be present in the view.
            if ((itemView == mHeaderView) || (itemView == mFooterView)) {
                return;
            }
            ButterKnife.bind(this, itemView);
        }

        /**
         * Shows the default avatar for an empty key. Otherwise it loads an image from a fixed
         * host, with the key as its path and a fixed resize query appended.
         */
        private void initLogo(SimpleDraweeView v, String url) {
            if (StringUtils.isEmpty(url)) {
                v.setImageResource(R.drawable.default_avatar);
            } else {
                v.setImageURI(Uri.parse("http://cdn-host.example/" + url + "?imageView2/0/w100"));
            }
        }
    }
}
