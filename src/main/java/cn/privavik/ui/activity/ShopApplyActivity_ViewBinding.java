/*
 * ButterKnife binding for the apply screen. The constructor fills the activity's five display and
 * input fields and its apply button from the given root, and sends button clicks to apply().
 * unbind nulls all six fields and removes the click listener. Because it extends the base activity
 * binding, the super calls come before this class's setup and after its cleanup.
 */
package cn.privavik.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.privavik.wuxiu.R;

/**
 * Binds the apply screen's status text, form fields and apply button.
 */
public class ShopApplyActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ShopApplyActivity target;
    private View btnApplyView;

    @UiThread
    public ShopApplyActivity_ViewBinding(ShopApplyActivity target) {
        // When only the activity is given, the root is its window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShopApplyActivity_ViewBinding(final ShopApplyActivity target, View source) {
        super(target, source);
        this.target = target;

        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
        target.llForm = Utils.findRequiredViewAsType(source, R.id.llForm, "field 'llForm'", LinearLayout.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
        target.rgType = Utils.findRequiredViewAsType(source, R.id.rgType, "field 'rgType'", RadioGroup.class);
        target.etAddress = Utils.findRequiredViewAsType(source, R.id.etAddress, "field 'etAddress'", EditText.class);
        // The button is both a field and a click target, so one lookup feeds both the cast and the
        // view kept for the listener.
        View view = Utils.findRequiredView(source, R.id.btnApply, "field 'btnApply' and method 'apply'");
        target.btnApply = Utils.castView(view, R.id.btnApply, "field 'btnApply'", Button.class);
        btnApplyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.apply();
            }
        });
    }

    @Override
    public void unbind() {
        ShopApplyActivity target = this.target;
        // The binding can be undone only once; a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvStatus = null;
        target.llForm = null;
        target.etName = null;
        target.rgType = null;
        target.etAddress = null;
        target.btnApply = null;

        btnApplyView.setOnClickListener(null);
        btnApplyView = null;

        // The base binding's unbind runs last, after this class has cleared its own fields.
        super.unbind();
    }
}
