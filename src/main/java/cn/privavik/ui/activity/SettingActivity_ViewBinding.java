/*
 * ButterKnife binding for the settings screen. All three views are click targets only, so the
 * constructor just sets debounced listeners that call showUpdatePwd(), showAbout() and logout(),
 * and unbind removes them.
 */
package cn.privavik.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.privavik.wuxiu.R;

/**
 * Binds the settings rows and the logout button to their click methods.
 */
public class SettingActivity_ViewBinding extends BaseActivity_ViewBinding {
    private SettingActivity target;
    private View rlUpdatePwdView;
    private View rlAboutView;
    private View btnLogoutView;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        super(target, source);
        this.target = target;

        // Each lookup throws an exception naming its method if the layout lacks the id, so the
        // layout must contain all three views.
        View view = Utils.findRequiredView(source, R.id.rlUpdatePwd, "method 'showUpdatePwd'");
        rlUpdatePwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.showUpdatePwd();
            }
        });
        view = Utils.findRequiredView(source, R.id.rlAbout, "method 'showAbout'");
        rlAboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.showAbout();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnLogout, "method 'logout'");
        btnLogoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.logout();
            }
        });
    }

    @Override
    public void unbind() {
        // No local copy of target is taken because there are no activity fields to null out. Only
        // the three kept views are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        rlUpdatePwdView.setOnClickListener(null);
        rlUpdatePwdView = null;
        rlAboutView.setOnClickListener(null);
        rlAboutView = null;
        // Each listener holds the activity through the final constructor parameter, so removing
        // the listeners releases that reference.
        btnLogoutView.setOnClickListener(null);
        btnLogoutView = null;

        super.unbind();
    }
}
