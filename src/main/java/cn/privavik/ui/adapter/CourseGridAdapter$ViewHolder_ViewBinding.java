/*
 * Fills CourseGridAdapter's holder with the course row's holder layout, picture, name, studio and
 * price views, each found by id in the inflated row. Unbind nulls all five and forgets the holder,
 * and a second unbind throws.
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
 * Binds a course row's views to CourseGridAdapter.ViewHolder; the grid and the linear course rows
 * carry the same ids.
 */
public class CourseGridAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CourseGridAdapter.ViewHolder target;

  @UiThread
  public CourseGridAdapter$ViewHolder_ViewBinding(CourseGridAdapter.ViewHolder target, View source) {
    this.target = target;

    // A missing id, or a view of another class, fails right here and names the field in the error.
    target.llHolder = Utils.findRequiredViewAsType(source, R.id.llHolder, "field 'llHolder'", LinearLayout.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", SimpleDraweeView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvShop = Utils.findRequiredViewAsType(source, R.id.tvShop, "field 'tvShop'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseGridAdapter.ViewHolder target = this.target;
    // The null check is what makes a repeated unbind fail instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llHolder = null;
    target.ivLogo = null;
    target.tvName = null;
    target.tvShop = null;
    target.tvPrice = null;
  }
}
