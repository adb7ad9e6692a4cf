/*
 * Fills the eight view fields of a MemberOrderAdapter row holder from the inflated row, each
 * looked up by its matching id and cast to the declared type. It empties them again on unbind.
 * Binding happens once, when the holder is created. unbind may be called only once, because it
 * clears its own target reference before clearing the fields.
 */
package cn.privavik.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.privavik.wuxiu.R;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Binds the member order row's views to MemberOrderAdapter.ViewHolder by id.
 */
public class MemberOrderAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MemberOrderAdapter.ViewHolder target;

  @UiThread
  public MemberOrderAdapter$ViewHolder_ViewBinding(MemberOrderAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view of another class, throws instead of leaving
    // the field null, so the row layout must contain all eight.
    target.llHolder = Utils.findRequiredViewAsType(source, R.id.llHolder, "field 'llHolder'", LinearLayout.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tvShopName, "field 'tvShopName'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", SimpleDraweeView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tvTotalPrice, "field 'tvTotalPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberOrderAdapter.ViewHolder target = this.target;
    // A second call finds the reference already cleared and fails with this message.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references lets the row views be collected while the holder object lives on.
    target.llHolder = null;
    target.tvShopName = null;
    target.tvStatus = null;
    target.ivLogo = null;
    target.tvName = null;
    target.tvPrice = null;
    target.tvCount = null;
    target.tvTotalPrice = null;
  }
}
