/*
 * Looks up the five views of an address row and stores them in AddressAdapter's holder: the
 * tappable holder, contact, phone, address text and default mark. Unbind nulls them, so the holder
 * no longer keeps the row's views.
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
 * Binds the address row's views to AddressAdapter.ViewHolder by id.
 */
public class AddressAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AddressAdapter.ViewHolder target;

  @UiThread
  public AddressAdapter$ViewHolder_ViewBinding(AddressAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup searches only inside this row by id. The row layout must contain all five ids
    // with these view classes, or the holder can't be built.
    target.llHolder = Utils.findRequiredViewAsType(source, R.id.llHolder, "field 'llHolder'", LinearLayout.class);
    target.tvContact = Utils.findRequiredViewAsType(source, R.id.tvContact, "field 'tvContact'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvDefault = Utils.findRequiredViewAsType(source, R.id.tvDefault, "field 'tvDefault'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before clearing the fields makes a repeated unbind hit the check
    // above.
    this.target = null;

    target.llHolder = null;
    target.tvContact = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.tvDefault = null;
  }
}
