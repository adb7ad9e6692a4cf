/*
 * Binds the view fields of a VenueOnlineCourseAdapter.ViewHolder by looking each one up by id in a
 * row view. unbind nulls them all again, and it may be called only once.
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

public class VenueOnlineCourseAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VenueOnlineCourseAdapter.ViewHolder target;

  @UiThread
  public VenueOnlineCourseAdapter$ViewHolder_ViewBinding(VenueOnlineCourseAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the row layout lacks the id or holds a view of
    // another type.
    target.itemHolder = Utils.findRequiredViewAsType(source, R.id.ll_item_holder, "field 'itemHolder'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VenueOnlineCourseAdapter.ViewHolder target = this.target;
    // Clearing target before the fields makes any later unbind call fail at the check above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemHolder = null;
    target.tvName = null;
    target.tvPrice = null;
    target.ivLogo = null;
  }
}
