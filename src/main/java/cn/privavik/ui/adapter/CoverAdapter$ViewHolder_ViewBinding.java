/*
 * Looks up the cover image view in an inflated cover row and assigns it to
 * CoverAdapter.ViewHolder.ivCover, throwing if the ID is missing or is not a SimpleDraweeView.
 * unbind() nulls the field and the stored holder, and a second call throws IllegalStateException.
 */
package cn.privavik.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.privavik.wuxiu.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class CoverAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CoverAdapter.ViewHolder target;

  @UiThread
  public CoverAdapter$ViewHolder_ViewBinding(CoverAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivCover = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'ivCover'", SimpleDraweeView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    CoverAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;
  }
}
