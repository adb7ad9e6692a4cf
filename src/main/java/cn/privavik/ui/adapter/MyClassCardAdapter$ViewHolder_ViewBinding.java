/*
 * Butter Knife binding for the class-card row holder. The constructor finds eight views by id,
 * checks their types, and assigns them to the holder's fields. unbind() nulls the fields and may
 * be called only once.
 */
package cn.privavik.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.privavik.wuxiu.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class MyClassCardAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null on unbind, and that null makes a second unbind throw.
   */
  private MyClassCardAdapter.ViewHolder target;

  @UiThread
  public MyClassCardAdapter$ViewHolder_ViewBinding(MyClassCardAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The holder field itemHolder is filled from the view with id rlHolder.
    target.itemHolder = Utils.findRequiredViewAsType(source, R.id.rlHolder, "field 'itemHolder'", RelativeLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'tvTotal'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tvBalance, "field 'tvBalance'", TextView.class);
    target.tvExpiration = Utils.findRequiredViewAsType(source, R.id.tvExpiration, "field 'tvExpiration'", TextView.class);
    // tvActivateDate is filled from the view with id tvActivate.
    target.tvActivateDate = Utils.findRequiredViewAsType(source, R.id.tvActivate, "field 'tvActivateDate'", TextView.class);
    target.tvInvalid = Utils.findRequiredViewAsType(source, R.id.tvInvalid, "field 'tvInvalid'", TextView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyClassCardAdapter.ViewHolder target = this.target;
    // Reaching this line with target already null means unbind ran before, so it stops with an
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops this binding's references to the row's views.
    target.itemHolder = null;
    target.tvName = null;
    target.tvTotal = null;
    target.tvBalance = null;
    target.tvExpiration = null;
    target.tvActivateDate = null;
    target.tvInvalid = null;
    target.ivLogo = null;
  }
}
