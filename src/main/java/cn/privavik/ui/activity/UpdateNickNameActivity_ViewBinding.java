/*
 * ButterKnife binding for UpdateNickNameActivity. The nickname field is both an activity field and
 * a source of text changes that calls setCount() on every edit, and the tv_save view calls save()
 * when clicked. unbind removes the text watcher and the click listener and clears every reference
 * it set.
 */
package cn.privavik.ui.activity;

import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.privavik.wuxiu.R;

/**
 * Binds the views and click targets of UpdateNickNameActivity; unbind releases them.
 */
public class UpdateNickNameActivity_ViewBinding extends BaseActivity_ViewBinding {
    private UpdateNickNameActivity target;
    private View tvSaveView;
    private View etNickNameView;
    private TextWatcher etNickNameTextWatcher;

    @UiThread
    public UpdateNickNameActivity_ViewBinding(UpdateNickNameActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UpdateNickNameActivity_ViewBinding(final UpdateNickNameActivity target, View source) {
        super(target, source);
        this.target = target;

        View view = Utils.findRequiredView(source, R.id.et_nickName, "field 'etNickName' and method 'setCount'");
        target.etNickName = Utils.castView(view, R.id.et_nickName, "field 'etNickName'", EditText.class);
        etNickNameView = view;
        // Only onTextChanged forwards to the activity. The before and after hooks are required by
        // TextWatcher and do nothing.
        etNickNameTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This runs on every edit, including changes made in code through setText, so
                // setCount sees each change.
                target.setCount();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(etNickNameTextWatcher);
        // tv_save has no activity field, so its view is kept only so that the listener can be
        // detached later.
        view = Utils.findRequiredView(source, R.id.tv_save, "method 'save'");
        tvSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.save();
            }
        });
    }

    @Override
    public void unbind() {
        UpdateNickNameActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etNickName = null;

        ((TextView) etNickNameView).removeTextChangedListener(etNickNameTextWatcher);
        // The same watcher object had to be passed to removeTextChangedListener just above, so it
        // is nulled only after that call.
        etNickNameTextWatcher = null;
        etNickNameView = null;
        tvSaveView.setOnClickListener(null);
        tvSaveView = null;

        super.unbind();
    }
}
