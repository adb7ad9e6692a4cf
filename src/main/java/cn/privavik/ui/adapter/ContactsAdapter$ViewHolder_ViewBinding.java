/*
 * Copies the views of an inflated contact row into the six fields of a ContactsAdapter.ViewHolder,
 * and clears them again. The constructor looks up each view by ID in the given root and casts it.
 * unbind() drops the stored holder and nulls every field, and it can run only once per binding.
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

public class ContactsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ContactsAdapter.ViewHolder target;

  @UiThread
  public ContactsAdapter$ViewHolder_ViewBinding(ContactsAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is absent from the row or the view has a different
    // type, so a layout change shows up as soon as a holder is built.
    target.rlHolder = Utils.findRequiredViewAsType(source, R.id.rlHolder, "field 'rlHolder'", RelativeLayout.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", SimpleDraweeView.class);
    target.ivType = Utils.findRequiredViewAsType(source, R.id.ivType, "field 'ivType'", ImageView.class);
    target.ctvStatus = Utils.findRequiredViewAsType(source, R.id.ctvFollowStatus, "field 'ctvStatus'", CheckedTextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvSignature = Utils.findRequiredViewAsType(source, R.id.tvSignature, "field 'tvSignature'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ContactsAdapter.ViewHolder target = this.target;
    // A second unbind() finds the target already null and throws, rather than silently doing
    // nothing.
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
