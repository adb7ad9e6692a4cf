/*
 * Binds the password-reset screen's four text inputs and two buttons to the activity and wires the
 * code and ok buttons to getCode and reviseOk. unbind clears every field and detaches both
 * listeners, and it throws if called a second time.
 */
package cn.privavik.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.privavik.wuxiu.R;

public class UpdatePwdActivity_ViewBinding extends BaseActivity_ViewBinding {
    private UpdatePwdActivity target;
    private View btnGetCodeView;
    private View btnOkView;

    @UiThread
    public UpdatePwdActivity_ViewBinding(UpdatePwdActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UpdatePwdActivity_ViewBinding(final UpdatePwdActivity target, View source) {
        super(target, source);
        this.target = target;

        target.et_mobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'et_mobile'", EditText.class);
        target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
        // The button is found once as a plain View so the same instance can be cast to Button for
        // the field and kept for unbind; castView throws if the view is not a Button.
        View view = Utils.findRequiredView(source, R.id.btn_getCode, "field 'btn_getCode' and method 'getCode'");
        target.btn_getCode = Utils.castView(view, R.id.btn_getCode, "field 'btn_getCode'", Button.class);
        btnGetCodeView = view;
        // Debouncing keeps a quick double tap from starting two countdowns and two code requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.getCode();
            }
        });
        target.edt_new_pwd = Utils.findRequiredViewAsType(source, R.id.edt_new_pwd, "field 'edt_new_pwd'", EditText.class);
        target.et_confirm_pwd = Utils.findRequiredViewAsType(source, R.id.et_confirm_pwd, "field 'et_confirm_pwd'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btn_ok' and method 'reviseOk'");
        target.btn_ok = Utils.castView(view, R.id.btn_ok, "field 'btn_ok'", Button.class);
        btnOkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.reviseOk();
            }
        });
    }

    @Override
    public void unbind() {
        UpdatePwdActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_mobile = null;
        target.et_code = null;
        target.btn_getCode = null;
        target.edt_new_pwd = null;
        target.et_confirm_pwd = null;
        target.btn_ok = null;

        // Detaching the listeners drops their captured reference to the activity, and the view
        // fields are nulled afterwards.
        btnGetCodeView.setOnClickListener(null);
        btnGetCodeView = null;
        btnOkView.setOnClickListener(null);
        btnOkView = null;

        super.unbind();
    }
}
