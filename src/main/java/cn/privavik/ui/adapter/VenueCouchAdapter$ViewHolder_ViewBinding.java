/*
 * Links a teacher cell's container, avatar and name views to VenueCouchAdapter.ViewHolder by
 * required, typed lookups. The cell layout must therefore hold all three ids with matching view
 * classes, or construction throws. After unbind the holder keeps no view references and the
 * binding keeps no holder.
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
 * Binds the teacher cell's views to VenueCouchAdapter.ViewHolder by id.
 */
public class VenueCouchAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VenueCouchAdapter.ViewHolder target;

  @UiThread
  public VenueCouchAdapter$ViewHolder_ViewBinding(VenueCouchAdapter.ViewHolder target, View source) {
    this.target = target;

    target.llHolder = Utils.findRequiredViewAsType(source, R.id.llHolder, "field 'llHolder'", LinearLayout.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", SimpleDraweeView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VenueCouchAdapter.ViewHolder target = this.target;
    // A second unbind stops here with an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llHolder = null;
    target.ivAvatar = null;
    target.tvName = null;
  }
}
