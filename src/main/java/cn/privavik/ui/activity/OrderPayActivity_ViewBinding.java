/*
 * Assigns tvPayAmount and routes taps on the two payment-channel views to chooseAliPay and
 * chooseWxPay. The activity has no field for either clickable view, so the binding keeps both
 * itself in order to detach their listeners in unbind. The base binding is created first and
 * released last.
 */
package cn.privavik.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.privavik.wuxiu.R;

public class OrderPayActivity_ViewBinding extends BaseActivity_ViewBinding {
  private OrderPayActivity target;

  private View view2131297151;

  private View view2131297264;

  @UiThread
  public OrderPayActivity_ViewBinding(OrderPayActivity target) {
    // Looks views up from the window's decor view, which covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderPayActivity_ViewBinding(final OrderPayActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvPayAmount = Utils.findRequiredViewAsType(source, R.id.tvPayAmount, "field 'tvPayAmount'", TextView.class);
    // This lookup is made only for the click routing, and the view is never stored on the
    // activity.
    view = Utils.findRequiredView(source, R.id.tvAliPay, "method 'chooseAliPay'");
    view2131297151 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseAliPay();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvWxPay, "method 'chooseWxPay'");
    view2131297264 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseWxPay();
      }
    });
  }

  @Override
  public void unbind() {
    OrderPayActivity target = this.target;
    // Calling unbind twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPayAmount = null;

    view2131297151.setOnClickListener(null);
    view2131297151 = null;
    view2131297264.setOnClickListener(null);
    view2131297264 = null;

    super.unbind();
  }
}
