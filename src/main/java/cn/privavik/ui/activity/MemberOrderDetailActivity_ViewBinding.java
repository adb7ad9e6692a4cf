/*
 * Binds the member order detail screen's views to fields of MemberOrderDetailActivity and routes
 * three clicks to its methods. The two-argument constructor looks up each view by id under the
 * given root, casts it and stores it in the activity. The one-argument constructor uses the
 * window's decor view as that root. Click listeners go on the goods row, the call row and the chat
 * row, and those views are kept in fields so unbind can detach the listeners later. unbind clears
 * every bound field and listener, then the parent's bindings, and may run only once per binding.
 */
package cn.privavik.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.privavik.wuxiu.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class MemberOrderDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The activity being bound. unbind sets it to null and then uses that null to detect a second
   * call.
   */
  private MemberOrderDetailActivity target;

  /**
   * Views that were given click listeners, kept only so unbind can remove those listeners again.
   */
  private View view2131297015;
  private View view2131296582;
  private View view2131296583;

  @UiThread
  public MemberOrderDetailActivity_ViewBinding(MemberOrderDetailActivity target) {
    // The decor view is the lookup root, so every id below must exist somewhere in the activity's
    // window, and the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberOrderDetailActivity_ViewBinding(MemberOrderDetailActivity target, View source) {
    // The parent binds the views shared with BaseActivity before this class binds its own.
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not the requested type, so the layout
    // must contain every one of these views.
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", SimpleDraweeView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tvTotalPrice, "field 'tvTotalPrice'", TextView.class);
    target.tvBalancePay = Utils.findRequiredViewAsType(source, R.id.tvBalancePay, "field 'tvBalancePay'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tvNumber, "field 'tvNumber'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tvRemark, "field 'tvRemark'", TextView.class);
    // The field llBottoms is bound to the view with id llButtons, so renaming either side means
    // updating this line.
    target.llBottoms = Utils.findRequiredViewAsType(source, R.id.llButtons, "field 'llBottoms'", LinearLayout.class);
    target.tvPaymentTimer = Utils.findRequiredViewAsType(source, R.id.tvPaymentTimer, "field 'tvPaymentTimer'", TextView.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'btnCancel'", Button.class);
    target.btnWithdraw = Utils.findRequiredViewAsType(source, R.id.btnWithdraw, "field 'btnWithdraw'", Button.class);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btnOk, "field 'btnOk'", Button.class);
    // rlGoods is both a field and a click target. It is found once, cast for the field, and then
    // given the listener.
    view = Utils.findRequiredView(source, R.id.rlGoods, "field 'rlGoods' and method 'showGoodsDetail'");
    target.rlGoods = Utils.castView(view, R.id.rlGoods, "field 'rlGoods'", RelativeLayout.class);
    view2131297015 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a burst of taps calls
    // showGoodsDetail once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showGoodsDetail();
      }
    });
    target.tvShipment = Utils.findRequiredViewAsType(source, R.id.tvShipment, "field 'tvShipment'", TextView.class);
    target.llAddressHolder = Utils.findRequiredViewAsType(source, R.id.llAddressHolder, "field 'llAddressHolder'", LinearLayout.class);
    target.rlTimeHolder = Utils.findRequiredViewAsType(source, R.id.rlTimeHolder, "field 'rlTimeHolder'", RelativeLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvTradeTime = Utils.findRequiredViewAsType(source, R.id.tvTradeTime, "field 'tvTradeTime'", TextView.class);
    target.llCity = Utils.findRequiredViewAsType(source, R.id.llCityHolder, "field 'llCity'", LinearLayout.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tvCity, "field 'tvCity'", TextView.class);
    target.rlShipment = Utils.findRequiredViewAsType(source, R.id.rlShipment, "field 'rlShipment'", RelativeLayout.class);
    target.tvBuyTime = Utils.findRequiredViewAsType(source, R.id.tvBuyTime, "field 'tvBuyTime'", TextView.class);
    // llCall and llChat are click targets only, and no activity field holds them.
    view = Utils.findRequiredView(source, R.id.llCall, "method 'call'");
    view2131296582 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.call();
      }
    });
    view = Utils.findRequiredView(source, R.id.llChat, "method 'chat'");
    view2131296583 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chat();
      }
    });
  }

  @Override
  public void unbind() {
    MemberOrderDetailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding stops holding the activity.
    this.target = null;

    target.ivLogo = null;
    target.tvName = null;
    target.tvPrice = null;
    target.tvCount = null;
    target.tvTotalPrice = null;
    target.tvBalancePay = null;
    target.tvStatus = null;
    target.tvNumber = null;
    target.tvTime = null;
    target.tvRemark = null;
    target.llBottoms = null;
    target.tvPaymentTimer = null;
    target.btnCancel = null;
    target.btnWithdraw = null;
    target.btnOk = null;
    target.rlGoods = null;
    target.tvShipment = null;
    target.llAddressHolder = null;
    target.rlTimeHolder = null;
    target.tvAddress = null;
    target.tvTradeTime = null;
    target.llCity = null;
    target.tvCity = null;
    target.rlShipment = null;
    target.tvBuyTime = null;

    // Removing the listeners drops the anonymous listeners' captured reference to target, so the
    // views stop keeping the activity reachable.
    view2131297015.setOnClickListener(null);
    view2131297015 = null;
    view2131296582.setOnClickListener(null);
    view2131296582 = null;
    view2131296583.setOnClickListener(null);
    view2131296583 = null;

    // The parent's cleanup runs last, after this class has cleared its own fields and listeners.
    super.unbind();
  }
}
