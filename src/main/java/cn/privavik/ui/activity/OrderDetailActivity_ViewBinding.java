/*
 * Binds OrderDetailActivity's goods name, shop name, quantity, price texts, logo image and bottom
 * bar, and routes clicks on the pay button to showPay. The button is held in btnUserPayView
 * because unbind must remove its listener. All target fields are nulled there before the base
 * binding unbinds.
 */
package cn.privavik.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import cn.privavik.wuxiu.R;

/**
 * Binds the views and click targets of OrderDetailActivity; unbind releases them.
 */
public class OrderDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    private OrderDetailActivity target;
    private View btnUserPayView;

    @UiThread
    public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
        // With no root given, the window's decor view is searched, so the content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
        super(target, source);
        this.target = target;

        target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tvGoodsName, "field 'tvGoodsName'", TextView.class);
        target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tvShopName, "field 'tvShopName'", TextView.class);
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tvNumber, "field 'tvNumber'", TextView.class);
        // The total price field is filled from the view with id tvTotal, not tvTotalPrice;
        // renaming either side breaks the lookup at bind time.
        target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'tvTotalPrice'", TextView.class);
        target.tvUnitPrice = Utils.findRequiredViewAsType(source, R.id.tvUnitPrice, "field 'tvUnitPrice'", TextView.class);
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", SimpleDraweeView.class);
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.llBottom, "field 'llBottom'", LinearLayout.class);
        // Found as a plain View since only its click is wired; a layout without btnUserPay throws
        // here.
        View view = Utils.findRequiredView(source, R.id.btnUserPay, "method 'showPay'");
        btnUserPayView = view;
        // Debouncing drops a repeat tap before the first is handled, so a double tap does not call
        // showPay twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.showPay();
            }
        });
    }

    @Override
    public void unbind() {
        OrderDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvGoodsName = null;
        target.tvShopName = null;
        target.tvNumber = null;
        target.tvTotalPrice = null;
        target.tvUnitPrice = null;
        target.ivLogo = null;
        target.llBottom = null;

        // Detaching the listener drops the reference to target that the anonymous listener holds.
        btnUserPayView.setOnClickListener(null);
        btnUserPayView = null;

        super.unbind();
    }
}
