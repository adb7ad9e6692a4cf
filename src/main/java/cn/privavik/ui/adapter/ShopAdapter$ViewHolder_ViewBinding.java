/*
 * Connects a ShopAdapter.ViewHolder's view fields to the views inside one inflated row, then
 * disconnects them again. The constructor looks up each view by id in the source view. unbind
 * nulls those same fields so the holder stops referencing the row's views, and it may run only
 * once per binding.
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

public class ShopAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs; null afterwards marks this binding as already cleared.
   */
  private ShopAdapter.ViewHolder target;

  @UiThread
  public ShopAdapter$ViewHolder_ViewBinding(ShopAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the row layout lacks the id or holds a
    // view of another type. A layout that drops one of these ids therefore fails at bind time
    // rather than later.
    target.Logo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'Logo'", SimpleDraweeView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvVenueName, "field 'tvName'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_venue_area, "field 'tvArea'", TextView.class);
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_venue_category, "field 'tvCategory'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_venue_distance, "field 'tvDistance'", TextView.class);
    target.itemHolder = Utils.findRequiredViewAsType(source, R.id.llHolder, "field 'itemHolder'", LinearLayout.class);
    // The divider is kept as a plain View, so only its presence is checked, not its type.
    target.divider = Utils.findRequiredView(source, R.id.deliver, "field 'divider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopAdapter.ViewHolder target = this.target;
    // A second call throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.Logo = null;
    target.tvName = null;
    target.tvArea = null;
    target.tvCategory = null;
    target.tvDistance = null;
    target.itemHolder = null;
    target.divider = null;
  }
}
