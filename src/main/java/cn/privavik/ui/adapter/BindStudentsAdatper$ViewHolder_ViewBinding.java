/*
 * Gives BindStudentsAdatper's holder the student row's holder layout, name text and number text,
 * each found by id in the inflated row. Unbind resets the three fields and the target, and throws
 * if called again.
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

/**
 * Binds the bound-student row's views to BindStudentsAdatper.ViewHolder by id.
 */
public class BindStudentsAdatper$ViewHolder_ViewBinding implements Unbinder {
  private BindStudentsAdatper.ViewHolder target;

  @UiThread
  public BindStudentsAdatper$ViewHolder_ViewBinding(BindStudentsAdatper.ViewHolder target, View source) {
    this.target = target;

    // llHolder is the view that gets the row's tap listener in the adapter, so the row layout must
    // have it as a LinearLayout.
    target.llHolder = Utils.findRequiredViewAsType(source, R.id.llHolder, "field 'llHolder'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvStudentNum = Utils.findRequiredViewAsType(source, R.id.tvStudentNum, "field 'tvStudentNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindStudentsAdatper.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llHolder = null;
    target.tvName = null;
    target.tvStudentNum = null;
  }
}
