/*
 * Binds TeacherListActivity's list and alert views to its fields by id, after the bindings of
 * BaseActivity_ViewBinding, and clears them again on unbind.
 */
package cn.privavik.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.privavik.wuxiu.R;

public class TeacherListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TeacherListActivity target;

  @UiThread
  public TeacherListActivity_ViewBinding(TeacherListActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherListActivity_ViewBinding(TeacherListActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup passes the name of the field it fills, and the result is cast to the field's
    // view type.
    target.mList = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mList'", RecyclerView.class);
    target.tvAlert = Utils.findRequiredViewAsType(source, R.id.tvAlert, "field 'tvAlert'", TextView.class);
  }

  @Override
  public void unbind() {
    TeacherListActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
    target.tvAlert = null;

    // The parent bindings are released after this class's own fields.
    super.unbind();
  }
}
