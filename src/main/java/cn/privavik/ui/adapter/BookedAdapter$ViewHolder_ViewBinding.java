package cn.privavik.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.privavik.wuxiu.R;

/**
 * Binder that fills the booked-course holder's fields from the row and clears them on unbind.
 */
public class BookedAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BookedAdapter.ViewHolder target;

  @UiThread
  public BookedAdapter$ViewHolder_ViewBinding(BookedAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws naming the field when the id is missing or the view has another type.
    target.tvClassName = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tvClassName'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_book_state, "field 'tvState'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_course_time, "field 'tvTime'", TextView.class);
    target.tvCouchName = Utils.findRequiredViewAsType(source, R.id.tv_couch_name, "field 'tvCouchName'", TextView.class);
    target.llHolder = Utils.findRequiredViewAsType(source, R.id.holder, "field 'llHolder'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookedAdapter.ViewHolder target = this.target;
    // A second unbind throws because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that repeated calls are detected by the check above.
    this.target = null;

    target.tvClassName = null;
    target.tvState = null;
    target.tvTime = null;
    target.tvCouchName = null;
    target.llHolder = null;
  }
}
