/*
 * Binds the activity's seven annotated view fields to views found by id in a root view, and
 * connects the buy and back views to showPayment and back. Utils throws when a required view is
 * missing or has the wrong type, naming the field or method in the message. unbind clears every
 * field and listener and may run only once.
 */
package cn.privavik.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.privavik.ui.widgets.DragScrollDetailsLayout;
import cn.privavik.ui.widgets.ProgressWebView;
import cn.privavik.wuxiu.R;

public class GoodsDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private GoodsDetailActivity target;

  private View rbBuyView;
  private View ibtnBackView;

  @UiThread
  public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target) {
    // The single-argument form uses the activity window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsDetailActivity_ViewBinding(final GoodsDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.scrollerViewTBDetail = Utils.findRequiredViewAsType(source, R.id.scrollerViewTBDetail, "field 'scrollerViewTBDetail'", DragScrollDetailsLayout.class);
    target.wvWeb = Utils.findRequiredViewAsType(source, R.id.wbView, "field 'wvWeb'", ProgressWebView.class);
    target.tvTBDetail = Utils.findRequiredViewAsType(source, R.id.tvTBDetail, "field 'tvTBDetail'", TextView.class);
    target.rlBanner = Utils.findRequiredViewAsType(source, R.id.RlBanner, "field 'rlBanner'", BGABanner.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDesc'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rbBuy, "method 'showPayment'");
    rbBuyView = view;
    // The debouncing listener drops clicks that come in quick succession, so a fast double tap
    // opens the payment popup only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPayment();
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtnBack, "method 'back'");
    ibtnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    GoodsDetailActivity target = this.target;
    // A second unbind throws because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollerViewTBDetail = null;
    target.wvWeb = null;
    target.tvTBDetail = null;
    target.rlBanner = null;
    target.tvDesc = null;
    target.tvPrice = null;
    target.tvName = null;

    rbBuyView.setOnClickListener(null);
    rbBuyView = null;
    ibtnBackView.setOnClickListener(null);
    ibtnBackView = null;

    super.unbind();
  }
}
