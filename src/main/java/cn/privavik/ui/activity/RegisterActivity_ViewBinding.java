/*
 * ButterKnife binding for the first register step. It finds the mobile and code fields and the
 * get-code button, wires the get-code and next buttons to getCode() and next(), and undoes all of
 * this in unbind. The next button is kept only to hold its listener, because the activity has no
 * field for it.
 */
package cn.privavik.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.privavik.wuxiu.R;

/**
 * Binds the first register step's mobile and code fields and its two buttons.
 */
public class RegisterActivity_ViewBinding extends BaseActivity_ViewBinding {
    private RegisterActivity target;
    private View btnGetCodeView;
    private View btnNextView;

    @UiThread
    public RegisterActivity_ViewBinding(RegisterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        super(target, source);
        this.target = target;

        target.et_mobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'et_mobile'", EditText.class);
        target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
        // btn_getCode is both a field and a click target, so the single view found here is cast
        // into the field and is also kept for unbind.
        View view = Utils.findRequiredView(source, R.id.btn_getCode, "field 'btn_getCode' and method 'getCode'");
        target.btn_getCode = Utils.castView(view, R.id.btn_getCode, "field 'btn_getCode'", Button.class);
        btnGetCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.getCode();
            }
        });
        // The same local is reused for the next button. Only its listener is set, so unbind clears
        // btnNextView but no target field.
        view = Utils.findRequiredView(source, R.id.btn_next, "method 'next'");
        btnNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.next();
            }
        });
    }

    @Override
    public void unbind() {
        RegisterActivity target = this.target;
        // A second unbind throws, because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_mobile = null;
        target.et_code = null;
        target.btn_getCode = null;

        btnGetCodeView.setOnClickListener(null);
        btnGetCodeView = null;
        btnNextView.setOnClickListener(null);
        btnNextView = null;

        super.unbind();
    }
}
