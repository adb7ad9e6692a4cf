/*
 * Connects a CanBookAdapter.ViewHolder's view fields to the views in a row, found by id under
 * source, and clears them on unbind. The constructor assigns each field, and unbind nulls the same
 * fields and drops the holder reference. A binding can be unbound only once.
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

public class CanBookAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CanBookAdapter.ViewHolder target;

  @UiThread
  public CanBookAdapter$ViewHolder_ViewBinding(CanBookAdapter.ViewHolder target, View source) {
    this.target = target;

    // The quoted field name labels ButterKnife's error if the id is missing or the view has the
    // wrong type.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tvName'", TextView.class);
    target.tvCouchName = Utils.findRequiredViewAsType(source, R.id.tv_couch_name, "field 'tvCouchName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_course_time, "field 'tvTime'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_book_state, "field 'tvState'", TextView.class);
    // The row container must be a LinearLayout, because findRequiredViewAsType checks the type.
    target.itemHolder = Utils.findRequiredViewAsType(source, R.id.holder, "field 'itemHolder'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CanBookAdapter.ViewHolder target = this.target;
    // A repeated unbind throws here because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvCouchName = null;
    target.tvTime = null;
    target.tvState = null;
    target.itemHolder = null;
  }
}
