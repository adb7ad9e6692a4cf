/*
 * Binds the two FilterChildItemAdapter.ViewHolder fields, a title text view and a logo image, to
 * views found by id in a row. unbind nulls both fields and the target, and a second call throws.
 * The holder's ButterKnife.bind call reaches this class by its name.
 */
package cn.privavik.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.privavik.wuxiu.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class FilterChildItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FilterChildItemAdapter.ViewHolder target;

  @UiThread
  public FilterChildItemAdapter$ViewHolder_ViewBinding(FilterChildItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tvTitle'", TextView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterChildItemAdapter.ViewHolder target = this.target;
    // Because target is cleared first, a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivLogo = null;
  }
}
