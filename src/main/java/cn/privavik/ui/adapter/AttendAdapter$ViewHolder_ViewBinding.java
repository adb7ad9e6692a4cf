/*
 * Connects an AttendAdapter.ViewHolder's view fields to child views of a row, looked up by id
 * under source, and releases them again on unbind. The constructor fills every field, and unbind
 * sets the same fields back to null. A binding may be unbound only once.
 */
package cn.privavik.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.privavik.wuxiu.R;

public class AttendAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AttendAdapter.ViewHolder target;

  @UiThread
  public AttendAdapter$ViewHolder_ViewBinding(AttendAdapter.ViewHolder target, View source) {
    this.target = target;

    // The quoted field name is the label used in ButterKnife's error if the id is missing or the
    // view is not a TextView.
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tvShopName, "field 'tvShopName'", TextView.class);
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tvCourseName, "field 'tvCourseName'", TextView.class);
    target.tvCourseDate = Utils.findRequiredViewAsType(source, R.id.tvCourseDate, "field 'tvCourseDate'", TextView.class);
    target.tvCourseTime = Utils.findRequiredViewAsType(source, R.id.tvCourseTime, "field 'tvCourseTime'", TextView.class);
    // This field is taken as a plain View, so the view with this id may be of any type.
    target.panelBottom = Utils.findRequiredView(source, R.id.panelBottom, "field 'panelBottom'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AttendAdapter.ViewHolder target = this.target;
    // A second unbind fails here because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the binding no longer holds the holder even
    // though it keeps running with the local copy.
    this.target = null;

    target.tvShopName = null;
    target.tvCourseName = null;
    target.tvCourseDate = null;
    target.tvCourseTime = null;
    target.panelBottom = null;
  }
}
