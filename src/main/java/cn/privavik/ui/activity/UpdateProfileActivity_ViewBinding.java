/*
 * Binds the profile-editing screen's views to the activity's fields and routes clicks on five row
 * holders to its handler methods. The constructor finds each required view under the source view
 * and stores typed references on the target. It also keeps the clicked views in its own fields so
 * that unbind can later null the target's fields and detach those listeners. The base activity
 * binding's constructor runs first, and its unbind runs last.
 */
package cn.privavik.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.privavik.wuxiu.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class UpdateProfileActivity_ViewBinding extends BaseActivity_ViewBinding {
    private UpdateProfileActivity target;
    /**
     * The holders are kept here because only the signature row also has a field on the target, and
     * unbind needs all five to remove their listeners.
     */
    private View rlSignatureHolderView;
    private View rlAgeHolderView;
    private View rlGenderHolderView;
    private View rlNickHolderView;
    private View rlAvatarHolderView;

    @UiThread
    public UpdateProfileActivity_ViewBinding(UpdateProfileActivity target) {
        // Every id is searched for under the window's decor view, so this form works once the
        // content view has been set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UpdateProfileActivity_ViewBinding(final UpdateProfileActivity target, View source) {
        super(target, source);
        this.target = target;

        View view;
        // Utils.findRequiredView throws when the id is absent, putting the quoted description in
        // the message, so a layout missing one of these views fails at bind time rather than later
        // with a null field.
        view = Utils.findRequiredView(source, R.id.rlSignatureHolder, "field 'rlSignatureHolder' and method 'showUpdateSignature'");
        target.rlSignatureHolder = Utils.castView(view, R.id.rlSignatureHolder, "field 'rlSignatureHolder'", RelativeLayout.class);
        rlSignatureHolderView = view;
        // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
        // handled, so a double tap triggers the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.showUpdateSignature();
            }
        });
        target.tvSign = Utils.findRequiredViewAsType(source, R.id.tvSign, "field 'tvSign'", TextView.class);
        target.iBtnSignature = Utils.findRequiredViewAsType(source, R.id.iBtnSignature, "field 'iBtnSignature'", ImageButton.class);
        target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNick, "field 'tvNickName'", TextView.class);
        target.tvSignature = Utils.findRequiredViewAsType(source, R.id.tvSignature, "field 'tvSignature'", TextView.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", SimpleDraweeView.class);
        target.tvSex = Utils.findRequiredViewAsType(source, R.id.tvGender, "field 'tvSex'", TextView.class);
        target.tvAge = Utils.findRequiredViewAsType(source, R.id.tvAge, "field 'tvAge'", TextView.class);
        // The age, gender, nickname and avatar holders are bound for clicks only, with no field on
        // the target.
        view = Utils.findRequiredView(source, R.id.rlAgeHolder, "method 'showDatePickerDialog'");
        rlAgeHolderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.showDatePickerDialog();
            }
        });
        view = Utils.findRequiredView(source, R.id.rlGenderHolder, "method 'changeGender'");
        rlGenderHolderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.changeGender();
            }
        });
        view = Utils.findRequiredView(source, R.id.rlNickHolder, "method 'showUpdateNickName'");
        rlNickHolderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.showUpdateNickName();
            }
        });
        view = Utils.findRequiredView(source, R.id.rlAvatarHolder, "method 'startImagePicker'");
        rlAvatarHolderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.startImagePicker();
            }
        });
    }

    @Override
    public void unbind() {
        UpdateProfileActivity target = this.target;
        // A second unbind finds target already null and throws, so each binding must be unbound
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlSignatureHolder = null;
        target.tvSign = null;
        target.iBtnSignature = null;
        target.tvNickName = null;
        target.tvSignature = null;
        target.ivAvatar = null;
        target.tvSex = null;
        target.tvAge = null;

        // Each anonymous listener captures the activity, so removing it and then nulling the
        // holder leaves this binding referencing no views.
        rlSignatureHolderView.setOnClickListener(null);
        rlSignatureHolderView = null;
        rlAgeHolderView.setOnClickListener(null);
        rlAgeHolderView = null;
        rlGenderHolderView.setOnClickListener(null);
        rlGenderHolderView = null;
        rlNickHolderView.setOnClickListener(null);
        rlNickHolderView = null;
        rlAvatarHolderView.setOnClickListener(null);
        rlAvatarHolderView = null;

        // The base binding is released last, after this subclass's own references.
        super.unbind();
    }
}
