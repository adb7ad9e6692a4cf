/*
 * ButterKnife binding for the second register step. The constructor looks up the three text fields
 * and the register button in the given root view and routes button clicks to register(). unbind
 * nulls those fields and detaches the listener, and it may run only once.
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
 * Binds the second register step's nickname and password fields and its register button.
 */
public class RegisterActivity2_ViewBinding extends BaseActivity_ViewBinding {
    private RegisterActivity2 target;
    private View btnRegisterView;

    @UiThread
    public RegisterActivity2_ViewBinding(RegisterActivity2 target) {
        // The window's decor view is used as the root, so ids are looked up across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterActivity2_ViewBinding(final RegisterActivity2 target, View source) {
        super(target, source);
        this.target = target;

        target.et_nickName = Utils.findRequiredViewAsType(source, R.id.et_nickName, "field 'et_nickName'", EditText.class);
        target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", EditText.class);
        target.et_confirm_pwd = Utils.findRequiredViewAsType(source, R.id.et_confirm_pwd, "field 'et_confirm_pwd'", EditText.class);
        // One lookup serves both the field and the click method. A missing view throws, with this
        // description in its message.
        View view = Utils.findRequiredView(source, R.id.btn_register, "field 'btn_register' and method 'register'");
        target.btn_register = Utils.castView(view, R.id.btn_register, "field 'btn_register'", Button.class);
        btnRegisterView = view;
        // The debouncing listener ignores rapid repeat clicks, and register() also disables the
        // button, so a fast double tap does not send two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.register();
            }
        });
    }

    @Override
    public void unbind() {
        RegisterActivity2 target = this.target;
        // Clearing target marks the binding as undone, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_nickName = null;
        target.et_pwd = null;
        target.et_confirm_pwd = null;
        target.btn_register = null;

        btnRegisterView.setOnClickListener(null);
        btnRegisterView = null;

        super.unbind();
    }
}
