/*
 * Fills the six view fields of FollowedAdapter.ViewHolder from an inflated row, and clears them
 * again. The constructor runs on the UI thread and looks up each view by id, casting it to the
 * field's type, so the row layout must contain all six ids. unbind releases the same fields and
 * may run only once per binding.
 */
package cn.privavik.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.privavik.wuxiu.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class FollowedAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FollowedAdapter.ViewHolder target;

  @UiThread
  public FollowedAdapter$ViewHolder_ViewBinding(FollowedAdapter.ViewHolder target, View source) {
    this.target = target;

    // The layout id ctvFollowStatus feeds the field ctvStatus. The quoted text only names the
    // field in the message ButterKnife raises when a required view is absent or has the wrong
    // type.
    target.rlHolder = Utils.findRequiredViewAsType(source, R.id.rlHolder, "field 'rlHolder'", RelativeLayout.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", SimpleDraweeView.class);
    target.ivType = Utils.findRequiredViewAsType(source, R.id.ivType, "field 'ivType'", ImageView.class);
    target.ctvStatus = Utils.findRequiredViewAsType(source, R.id.ctvFollowStatus, "field 'ctvStatus'", CheckedTextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvSignature = Utils.findRequiredViewAsType(source, R.id.tvSignature, "field 'tvSignature'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowedAdapter.ViewHolder target = this.target;
    // A second unbind fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlHolder = null;
    target.ivAvatar = null;
    target.ivType = null;
    target.ctvStatus = null;
    target.tvName = null;
    target.tvSignature = null;
  }
}
