/*
 * Binds DynamicAdapter.ViewHolder fields to views in a row layout and later releases them. The
 * constructor looks up each of ten view ids inside source, checks each view's type and stores it
 * on the holder. unbind nulls the same ten fields and the stored target, so it may be called only
 * once per binding. The holder's ButterKnife.bind(this, itemView) call reaches this class through
 * its name.
 */
package cn.privavik.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.privavik.ui.widgets.NineGridView;
import cn.privavik.wuxiu.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class DynamicAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DynamicAdapter.ViewHolder target;

  @UiThread
  public DynamicAdapter$ViewHolder_ViewBinding(DynamicAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is absent from source or
    // the view has another type, so the row layout must contain all ten ids.
    target.ItemHolder = Utils.findRequiredViewAsType(source, R.id.ll_item_holder, "field 'ItemHolder'", LinearLayout.class);
    target.Logo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'Logo'", SimpleDraweeView.class);
    target.Type = Utils.findRequiredViewAsType(source, R.id.tvCouch, "field 'Type'", TextView.class);
    target.Name = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'Name'", TextView.class);
    target.Time = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'Time'", TextView.class);
    target.Slogan = Utils.findRequiredViewAsType(source, R.id.tvSign, "field 'Slogan'", TextView.class);
    target.ctvLike = Utils.findRequiredViewAsType(source, R.id.ctvLike, "field 'ctvLike'", CheckedTextView.class);
    target.CommentNum = Utils.findRequiredViewAsType(source, R.id.tvCommentNum, "field 'CommentNum'", TextView.class);
    target.gallery = Utils.findRequiredViewAsType(source, R.id.nvGallery, "field 'gallery'", NineGridView.class);
    target.btnFollow = Utils.findRequiredViewAsType(source, R.id.btnFollow, "field 'btnFollow'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicAdapter.ViewHolder target = this.target;
    // Because target is cleared before the fields, a second unbind throws here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ItemHolder = null;
    target.Logo = null;
    target.Type = null;
    target.Name = null;
    target.Time = null;
    target.Slogan = null;
    target.ctvLike = null;
    target.CommentNum = null;
    target.gallery = null;
    target.btnFollow = null;
  }
}
