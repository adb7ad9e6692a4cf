/*
 * Binds CreateOrderActivity's views and click handlers for ButterKnife. The constructor finds each
 * required view under source and assigns it to the activity's fields. It also attaches debounced
 * listeners that forward taps on buy, minus and plus to checkParams, minusBuyNumber and
 * plusBuyNumber. The three clicked views are kept so that unbind can detach their listeners, and
 * unbind clears all fields and may run only once.
 */
package cn.privavik.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.privavik.wuxiu.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class CreateOrderActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private CreateOrderActivity target;

    /**
     * Kept only so unbind can remove the listeners set below.
     */
    private View tvBuyNowView;
    private View ibtnMinusView;
    private View ibtnPlusView;

    @UiThread
    public CreateOrderActivity_ViewBinding(CreateOrderActivity target) {
        // Searches the whole window's decor view, so any id in the activity's layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CreateOrderActivity_ViewBinding(final CreateOrderActivity target, View source) {
        // Base-class bindings are made first; unbind releases them last.
        super(target, source);

        this.target = target;

        // Throws when a view is missing or has the wrong type, naming the field in the message.
        target.tvVenueName = Utils.findRequiredViewAsType(source, R.id.tvVenueName, "field 'tvVenueName'", TextView.class);
        target.tvBuyNumber = Utils.findRequiredViewAsType(source, R.id.tvBuyNumber, "field 'tvBuyNumber'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvGoodsPrice, "field 'tvPrice'", TextView.class);
        target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tvGoodsName, "field 'tvGoodsName'", TextView.class);
        target.tvCost = Utils.findRequiredViewAsType(source, R.id.tvCost, "field 'tvCost'", TextView.class);
        target.etUserName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etUserName'", EditText.class);
        target.etUserMobile = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etUserMobile'", EditText.class);
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", SimpleDraweeView.class);

        View view;
        // The buy view is both a field and a click target, so it is looked up once and then cast.
        view = Utils.findRequiredView(source, R.id.tvBuyNow, "field 'tvBuy' and method 'checkParams'");
        target.tvBuy = Utils.castView(view, R.id.tvBuyNow, "field 'tvBuy'", TextView.class);
        tvBuyNowView = view;
        // Debouncing drops rapid repeat taps, which would otherwise fire several checkParams calls
        // before the button is disabled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.checkParams();
            }
        });

        view = Utils.findRequiredView(source, R.id.ibtn_minus, "method 'minusBuyNumber'");
        ibtnMinusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.minusBuyNumber();
            }
        });

        view = Utils.findRequiredView(source, R.id.ibtn_plus, "method 'plusBuyNumber'");
        ibtnPlusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.plusBuyNumber();
            }
        });
    }

    @Override
    public void unbind() {
        CreateOrderActivity target = this.target;
        // A second unbind fails fast rather than silently clearing nothing.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.tvVenueName = null;
        target.tvBuyNumber = null;
        target.tvPrice = null;
        target.tvGoodsName = null;
        target.tvCost = null;
        target.etUserName = null;
        target.etUserMobile = null;
        target.ivLogo = null;
        target.tvBuy = null;
        // Removing listeners stops the views from holding the activity through the anonymous
        // callbacks.
        tvBuyNowView.setOnClickListener(null);
        tvBuyNowView = null;
        ibtnMinusView.setOnClickListener(null);
        ibtnMinusView = null;
        ibtnPlusView.setOnClickListener(null);
        ibtnPlusView = null;

        super.unbind();
    }
}
