/*
 * Looks up the ten views that PayResultActivity declares and assigns them to its fields, with no
 * click handling. unbind nulls them all again. The base activity binding is set up first and
 * released last.
 */
package cn.privavik.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.privavik.wuxiu.R;

public class PayResultActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PayResultActivity target;

  @UiThread
  public PayResultActivity_ViewBinding(PayResultActivity target) {
    // Searches the whole window's decor view for the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayResultActivity_ViewBinding(PayResultActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tvPayType, "field 'tvPayType'", TextView.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tvResult, "field 'tvResult'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'tvTotal'", TextView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tvProductName, "field 'tvProductName'", TextView.class);
    // Here the id and field names differ: tvOrderNumber feeds tvOrderSerialNumber, tvOrderTime
    // feeds tvTime, tvPayStatus feeds tvStatus, and tvPayTypeBottom feeds tvMethod.
    target.tvOrderSerialNumber = Utils.findRequiredViewAsType(source, R.id.tvOrderNumber, "field 'tvOrderSerialNumber'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvOrderTime, "field 'tvTime'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvPayStatus, "field 'tvStatus'", TextView.class);
    target.tvMethod = Utils.findRequiredViewAsType(source, R.id.tvPayTypeBottom, "field 'tvMethod'", TextView.class);
    target.ivSuccess = Utils.findRequiredViewAsType(source, R.id.ivSuccess, "field 'ivSuccess'", ImageView.class);
    target.ivFail = Utils.findRequiredViewAsType(source, R.id.ivFail, "field 'ivFail'", ImageView.class);
  }

  @Override
  public void unbind() {
    PayResultActivity target = this.target;
    // A second unbind throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPayType = null;
    target.tvResult = null;
    target.tvTotal = null;
    target.tvProductName = null;
    target.tvOrderSerialNumber = null;
    target.tvTime = null;
    target.tvStatus = null;
    target.tvMethod = null;
    target.ivSuccess = null;
    target.ivFail = null;

    // The base binding is released only after this class has cleared its own fields.
    super.unbind();
  }
}
