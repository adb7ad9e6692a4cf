/*
 * Connects OrderEvaluateActivity's annotated fields to the views in its layout, and routes
 * commit-button clicks to CommitEvaluate. unbind undoes both. The base activity binding is set up
 * first in the constructor and torn down last in unbind. Each lookup goes through ButterKnife's
 * required-view helpers, which throw instead of leaving a field null when the id is missing or the
 * view has another type.
 */
package cn.privavik.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.privavik.wuxiu.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class OrderEvaluateActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Holds the activity until unbind; setting it to null there marks the binding as cleared.
   */
  private OrderEvaluateActivity target;

  /**
   * Keeps the commit button so unbind can detach its click listener.
   */
  private View view2131296318;

  @UiThread
  public OrderEvaluateActivity_ViewBinding(OrderEvaluateActivity target) {
    // Searches from the window's decor view, so any view in the whole activity hierarchy can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderEvaluateActivity_ViewBinding(final OrderEvaluateActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", SimpleDraweeView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tvShopName, "field 'tvShopName'", TextView.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.etRemark, "field 'etRemark'", EditText.class);
    target.ratingBarFresh = Utils.findRequiredViewAsType(source, R.id.ratingBarFresh, "field 'ratingBarFresh'", RatingBar.class);
    // Field ratingBarGoods is bound from the id ratingBarDescribe, so renaming either the field or
    // the id must keep this pairing.
    target.ratingBarGoods = Utils.findRequiredViewAsType(source, R.id.ratingBarDescribe, "field 'ratingBarGoods'", RatingBar.class);
    target.ratingBarService = Utils.findRequiredViewAsType(source, R.id.ratingBarService, "field 'ratingBarService'", RatingBar.class);
    target.ratingBarPay = Utils.findRequiredViewAsType(source, R.id.ratingBarPay, "field 'ratingBarPay'", RatingBar.class);
    target.ratingBarPunctual = Utils.findRequiredViewAsType(source, R.id.ratingBarPunctual, "field 'ratingBarPunctual'", RatingBar.class);
    // A single lookup serves both the btnCommit field and the click routing below.
    view = Utils.findRequiredView(source, R.id.btnCommit, "field 'btnCommit' and method 'CommitEvaluate'");
    target.btnCommit = Utils.castView(view, R.id.btnCommit, "field 'btnCommit'", Button.class);
    view2131296318 = view;
    // ButterKnife's debouncing listener drops rapid repeat taps, which works alongside the button
    // disabling in CommitEvaluate.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.CommitEvaluate();
      }
    });
    target.rlShop = Utils.findRequiredViewAsType(source, R.id.rlShopHolder, "field 'rlShop'", RelativeLayout.class);
    target.rlCustomer = Utils.findRequiredViewAsType(source, R.id.rlCustomerHolder, "field 'rlCustomer'", RelativeLayout.class);
    target.llShop = Utils.findRequiredViewAsType(source, R.id.llShopMessage, "field 'llShop'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OrderEvaluateActivity target = this.target;
    // A second unbind throws, since target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.ivLogo = null;
    target.tvShopName = null;
    target.etRemark = null;
    target.ratingBarFresh = null;
    target.ratingBarGoods = null;
    target.ratingBarService = null;
    target.ratingBarPay = null;
    target.ratingBarPunctual = null;
    target.btnCommit = null;
    target.rlShop = null;
    target.rlCustomer = null;
    target.llShop = null;

    // Clearing the listener drops the anonymous listener's reference to the activity held by the
    // button.
    view2131296318.setOnClickListener(null);
    view2131296318 = null;

    super.unbind();
  }
}
