/*
 * Fills the six view fields of FollowingAdapter.ViewHolder from an inflated row, and clears them
 * again. The constructor runs on the UI thread and looks up each view by id, casting it to the
 * field's declared type, so the row layout must contain every one of the six ids. unbind drops the
 * same fields and may be called only once per binding object.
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

public class FollowingAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FollowingAdapter.ViewHolder target;

  @UiThread
  public FollowingAdapter$ViewHolder_ViewBinding(FollowingAdapter.ViewHolder target, View source) {
    this.target = target;

    target.rlHolder = Utils.findRequiredViewAsType(source, R.id.rlHolder, "field 'rlHolder'", RelativeLayout.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", SimpleDraweeView.class);
    target.ivType = Utils.findRequiredViewAsType(source, R.id.ivType, "field 'ivType'", ImageView.class);
    // The layout id and the field share the name ctvFollowStatus. The quoted text only labels the
    // field in the message raised when the view is absent or of the wrong type.
    target.ctvFollowStatus = Utils.findRequiredViewAsType(source, R.id.ctvFollowStatus, "field 'ctvFollowStatus'", CheckedTextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvSignature = Utils.findRequiredViewAsType(source, R.id.tvSignature, "field 'tvSignature'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowingAdapter.ViewHolder target = this.target;
    // A second unbind throws here, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlHolder = null;
    target.ivAvatar = null;
    target.ivType = null;
    target.ctvFollowStatus = null;
    target.tvName = null;
    target.tvSignature = null;
  }
}
