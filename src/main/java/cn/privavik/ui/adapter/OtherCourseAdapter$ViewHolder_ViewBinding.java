/*
 * Butter Knife binding for a course list row holder. It finds the logo, title and price views by
 * id, checks their types, and assigns them to the holder. unbind() nulls them and throws if called
 * a second time.
 */
package cn.privavik.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.privavik.wuxiu.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class OtherCourseAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null on unbind, which marks the binding as cleared.
   */
  private OtherCourseAdapter.ViewHolder target;

  @UiThread
  public OtherCourseAdapter$ViewHolder_ViewBinding(OtherCourseAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is missing from the row or has a different view
    // class.
    target.course_logo = Utils.findRequiredViewAsType(source, R.id.iv_course_logo, "field 'course_logo'", SimpleDraweeView.class);
    target.course_title = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'course_title'", TextView.class);
    target.course_price = Utils.findRequiredViewAsType(source, R.id.tv_course_price, "field 'course_price'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherCourseAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.course_logo = null;
    target.course_title = null;
    target.course_price = null;
  }
}
