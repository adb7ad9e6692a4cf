/*
 * Binds the signature input and its counter label to the activity and routes clicks on the save
 * button to saveSignature. unbind nulls both fields and the listener, and it throws if run twice.
 */
package cn.privavik.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.privavik.wuxiu.R;

public class UpdateSignatureActivity_ViewBinding extends BaseActivity_ViewBinding {
    private UpdateSignatureActivity target;
    /**
     * The save button has no field on the target, so the binding keeps it in order to remove its
     * listener in unbind.
     */
    private View btnSignatureOkView;

    @UiThread
    public UpdateSignatureActivity_ViewBinding(UpdateSignatureActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UpdateSignatureActivity_ViewBinding(final UpdateSignatureActivity target, View source) {
        super(target, source);
        this.target = target;

        target.etSignature = Utils.findRequiredViewAsType(source, R.id.et_Signature, "field 'etSignature'", EditText.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_SignatureNum, "field 'tvNum'", TextView.class);
        // Fails at bind time, with the quoted description, if the layout lacks the save button.
        View view = Utils.findRequiredView(source, R.id.btn_signatureOk, "method 'saveSignature'");
        btnSignatureOkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.saveSignature();
            }
        });
    }

    @Override
    public void unbind() {
        UpdateSignatureActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etSignature = null;
        target.tvNum = null;

        btnSignatureOkView.setOnClickListener(null);
        btnSignatureOkView = null;

        // The base binding is released last, after this class's own references.
        super.unbind();
    }
}
