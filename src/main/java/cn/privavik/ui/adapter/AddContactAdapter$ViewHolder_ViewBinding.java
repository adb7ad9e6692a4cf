/*
 * Fills the four view fields of an AddContactAdapter row holder from the inflated row and clears
 * them again on unbind. Unbind drops the holder reference, so it can run only once per binding.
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

/**
 * Binds the found-user row's views to AddContactAdapter.ViewHolder; a missing id or another view
 * type fails when the holder is built.
 */
public class AddContactAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AddContactAdapter.ViewHolder target;

  @UiThread
  public AddContactAdapter$ViewHolder_ViewBinding(AddContactAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another class, and puts
    // the quoted field name in the message.
    target.rlHolder = Utils.findRequiredViewAsType(source, R.id.rlHolder, "field 'rlHolder'", RelativeLayout.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", SimpleDraweeView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tvAdd, "field 'tvAdd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddContactAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlHolder = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvAdd = null;
  }
}
