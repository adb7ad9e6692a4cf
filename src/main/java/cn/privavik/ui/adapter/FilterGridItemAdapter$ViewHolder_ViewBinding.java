/*
 * Connects a grid cell's TextView with id tv to FilterGridItemAdapter.ViewHolder.tvTitle. The
 * constructor looks the view up once and stores it in the holder. unbind clears the stored target
 * and then the field, so it may run only once.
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
 * Binds the title view of a filter grid cell to FilterGridItemAdapter.ViewHolder.
 */
public class FilterGridItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FilterGridItemAdapter.ViewHolder target;

  @UiThread
  public FilterGridItemAdapter$ViewHolder_ViewBinding(FilterGridItemAdapter.ViewHolder target, View source) {
    this.target = target;

    // A required lookup: it throws if the cell has no view with id tv or if that view is not a
    // TextView.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterGridItemAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
  }
}
