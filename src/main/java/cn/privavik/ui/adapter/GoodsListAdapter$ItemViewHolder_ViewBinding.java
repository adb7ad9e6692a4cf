/*
 * Butter Knife binding for one goods-list row holder. The constructor finds eight views in the row
 * by id, checks each one's type, and stores it in the matching field of the holder. unbind()
 * clears those fields and can run only once per binding.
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

public class GoodsListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. It is set to null on unbind, and that null is what marks the binding
   * as already cleared.
   */
  private GoodsListAdapter.ItemViewHolder target;

  @UiThread
  public GoodsListAdapter$ItemViewHolder_ViewBinding(GoodsListAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType fails at bind time if the id is missing or the view
    // has a different class. The quoted field name is used in that error message.
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", SimpleDraweeView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    // tvTitle is filled from the view whose id is tvName. This matches the @BindView(R.id.tvName)
    // on the holder field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvTitle'", TextView.class);
    target.tvLoco = Utils.findRequiredViewAsType(source, R.id.tvLoco, "field 'tvLoco'", TextView.class);
    target.tvUnitPrice = Utils.findRequiredViewAsType(source, R.id.tvUnitPrice, "field 'tvUnitPrice'", TextView.class);
    target.tvStandard = Utils.findRequiredViewAsType(source, R.id.tvStandard, "field 'tvStandard'", TextView.class);
    target.llHolder = Utils.findRequiredViewAsType(source, R.id.llHolder, "field 'llHolder'", LinearLayout.class);
    target.tvMethod = Utils.findRequiredViewAsType(source, R.id.tvMethod, "field 'tvMethod'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsListAdapter.ItemViewHolder target = this.target;
    // A second unbind() throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the holder's fields, so any later call sees the cleared state even
    // though the local copy is still used below.
    this.target = null;

    target.ivLogo = null;
    target.tvTime = null;
    target.tvTitle = null;
    target.tvLoco = null;
    target.tvUnitPrice = null;
    target.tvStandard = null;
    target.llHolder = null;
    target.tvMethod = null;
  }
}
