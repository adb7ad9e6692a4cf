/*
 * Connects OrderEditActivity's annotated fields and click methods to its layout. The constructor
 * looks up each view by id in the source view, which defaults to the window's decor view. It
 * assigns each view to its field and, where the activity has a click method, attaches a debouncing
 * listener that calls that method. unbind undoes this in reverse: it clears the fields and the
 * listeners, then the base bindings.
 */
package cn.privavik.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.privavik.wuxiu.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class OrderEditActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The activity being bound; it is cleared in unbind, and a null value there means unbind already
   * ran.
   */
  private OrderEditActivity target;

  /**
   * Each of these view fields keeps a view that received a click listener, so unbind can remove
   * the listener later.
   */
  private View view2131296319;

  private View view2131296351;

  private View view2131296479;

  private View view2131296480;

  private View view2131297004;

  private View view2131297227;

  @UiThread
  public OrderEditActivity_ViewBinding(OrderEditActivity target) {
    // Binds against the whole window content when no source view is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderEditActivity_ViewBinding(final OrderEditActivity target, View source) {
    // The base class binds its own views first.
    super(target, source);

    this.target = target;

    View view;
    // A required lookup fails if the id is missing from the layout or the view has another type.
    target.etNumber = Utils.findRequiredViewAsType(source, R.id.etNumber, "field 'etNumber'", EditText.class);
    target.tvShipmentPrice = Utils.findRequiredViewAsType(source, R.id.tvShipmentPrice, "field 'tvShipmentPrice'", TextView.class);
    target.tvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tvGoodsPrice, "field 'tvGoodsPrice'", TextView.class);
    target.tvNeedPay = Utils.findRequiredViewAsType(source, R.id.tvNeedPay, "field 'tvNeedPay'", TextView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tvGoodsName, "field 'tvGoodsName'", TextView.class);
    target.tvUnitPrice = Utils.findRequiredViewAsType(source, R.id.tvUnitPrice, "field 'tvUnitPrice'", TextView.class);
    target.ivGoodsLogo = Utils.findRequiredViewAsType(source, R.id.ivGoodsLogo, "field 'ivGoodsLogo'", SimpleDraweeView.class);
    target.tvMount = Utils.findRequiredViewAsType(source, R.id.tvMount, "field 'tvMount'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvContact = Utils.findRequiredViewAsType(source, R.id.tvContact, "field 'tvContact'", TextView.class);
    target.tvContactPhone = Utils.findRequiredViewAsType(source, R.id.tvContactPhone, "field 'tvContactPhone'", TextView.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.etRemark, "field 'etRemark'", EditText.class);
    // A view that has both a field and a click method is found once, then cast for the field and
    // given the listener.
    view = Utils.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm' and method 'showPayment'");
    target.btnConfirm = Utils.castView(view, R.id.btnConfirm, "field 'btnConfirm'", Button.class);
    view2131296319 = view;
    // The debouncing listener drops a further click until the current one has been handled, so a
    // double tap on confirm calls showPayment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPayment();
      }
    });
    view = Utils.findRequiredView(source, R.id.cbProtocol, "field 'cbProtocol' and method 'checkProtocol'");
    target.cbProtocol = Utils.castView(view, R.id.cbProtocol, "field 'cbProtocol'", CheckBox.class);
    view2131296351 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkProtocol();
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtnMinus, "field 'ibtMinus' and method 'minusBuyNumber'");
    target.ibtMinus = Utils.castView(view, R.id.ibtnMinus, "field 'ibtMinus'", ImageButton.class);
    view2131296479 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.minusBuyNumber();
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtnPlus, "field 'ibtPlus' and method 'plusBuyNumber'");
    target.ibtPlus = Utils.castView(view, R.id.ibtnPlus, "field 'ibtPlus'", ImageButton.class);
    view2131296480 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.plusBuyNumber();
      }
    });
    // rlAddressHolder and tvProtocol have click methods only, so no activity field is set for
    // them.
    view = Utils.findRequiredView(source, R.id.rlAddressHolder, "method 'chooseAddress'");
    view2131297004 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseAddress();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvProtocol, "method 'showProtocol'");
    view2131297227 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showProtocol();
      }
    });
  }

  @Override
  public void unbind() {
    OrderEditActivity target = this.target;
    // Calling unbind a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the activity holding no views after unbinding.
    target.etNumber = null;
    target.tvShipmentPrice = null;
    target.tvGoodsPrice = null;
    target.tvNeedPay = null;
    target.tvGoodsName = null;
    target.tvUnitPrice = null;
    target.ivGoodsLogo = null;
    target.tvMount = null;
    target.tvAddress = null;
    target.tvContact = null;
    target.tvContactPhone = null;
    target.etRemark = null;
    target.btnConfirm = null;
    target.cbProtocol = null;
    target.ibtMinus = null;
    target.ibtPlus = null;

    // Removing the listeners stops the views from keeping a reference to the activity through
    // their callbacks.
    view2131296319.setOnClickListener(null);
    view2131296319 = null;
    view2131296351.setOnClickListener(null);
    view2131296351 = null;
    view2131296479.setOnClickListener(null);
    view2131296479 = null;
    view2131296480.setOnClickListener(null);
    view2131296480 = null;
    view2131297004.setOnClickListener(null);
    view2131297004 = null;
    view2131297227.setOnClickListener(null);
    view2131297227 = null;

    // The base bindings are cleared last, after this class's own.
    super.unbind();
  }
}
