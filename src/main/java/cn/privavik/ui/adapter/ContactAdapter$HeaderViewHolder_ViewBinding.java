/*
 * Finds the letter text view in an inflated sticky header and stores it in ContactAdapter's header
 * holder. Unbind clears it and the target, and a second unbind throws.
 */
package cn.privavik.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.privavik.wuxiu.R;

/**
 * Binds the letter view of the sticky header to ContactAdapter.HeaderViewHolder.
 */
public class ContactAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private ContactAdapter.HeaderViewHolder target;

  @UiThread
  public ContactAdapter$HeaderViewHolder_ViewBinding(ContactAdapter.HeaderViewHolder target, View source) {
    this.target = target;

    // The header layout must have a TextView with id tvLetter, or building the header holder
    // throws.
    target.tvLetter = Utils.findRequiredViewAsType(source, R.id.tvLetter, "field 'tvLetter'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLetter = null;
  }
}
