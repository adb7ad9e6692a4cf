/*
 * Stores the card detail's logo drawee and eight text views from the layout by id, after the base
 * binding has bound its own views. unbind clears the same fields in the same order and then calls
 * the base unbind. A second unbind throws before anything is cleared.
 */
package cn.privavik.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.privavik.wuxiu.R;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Binds the card detail's logo and text fields.
 */
public class CardDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    private CardDetailActivity target;

    @UiThread
    public CardDetailActivity_ViewBinding(CardDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CardDetailActivity_ViewBinding(CardDetailActivity target, View source) {
        super(target, source);
        this.target = target;

        // Every lookup here is required. If an id is missing or the view has the wrong type,
        // binding stops with an exception that names the field, and the fields earlier in this
        // list are already set by then.
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", SimpleDraweeView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvWorkShopName = Utils.findRequiredViewAsType(source, R.id.tvWorkShopName, "field 'tvWorkShopName'", TextView.class);
        target.tvWorkShopAddress = Utils.findRequiredViewAsType(source, R.id.tvWorkShopAddress, "field 'tvWorkShopAddress'", TextView.class);
        target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'tvTotal'", TextView.class);
        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tvBalance, "field 'tvBalance'", TextView.class);
        target.tvAppointment = Utils.findRequiredViewAsType(source, R.id.tvAppointment, "field 'tvAppointment'", TextView.class);
        target.tvValidity = Utils.findRequiredViewAsType(source, R.id.tvValidity, "field 'tvValidity'", TextView.class);
        target.tvBuyTime = Utils.findRequiredViewAsType(source, R.id.tvBuyTime, "field 'tvBuyTime'", TextView.class);
    }

    @Override
    public void unbind() {
        CardDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields drops the activity's references to its views, so after unbind the
        // activity does not keep the view tree alive.
        target.ivLogo = null;
        target.tvName = null;
        target.tvWorkShopName = null;
        target.tvWorkShopAddress = null;
        target.tvTotal = null;
        target.tvBalance = null;
        target.tvAppointment = null;
        target.tvValidity = null;
        target.tvBuyTime = null;

        super.unbind();
    }
}
