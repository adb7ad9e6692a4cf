/*
 * Binds FollowedListActivity's pager and tab strip under the given root into its fields, after the
 * base binding. unbind nulls both and then unbinds the base.
 */
package cn.privavik.ui.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import cn.privavik.wuxiu.R;

/**
 * Binds the views of FollowedListActivity; unbind releases them.
 */
public class FollowedListActivity_ViewBinding extends BaseActivity_ViewBinding {
    private FollowedListActivity target;

    @UiThread
    public FollowedListActivity_ViewBinding(FollowedListActivity target) {
        // The one-argument form searches the activity's whole window through its decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FollowedListActivity_ViewBinding(final FollowedListActivity target, View source) {
        super(target, source);
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    }

    @Override
    public void unbind() {
        FollowedListActivity target = this.target;
        // Once cleared, target stays null, so any later unbind throws IllegalStateException
        // instead of repeating the work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.tabLayout = null;

        super.unbind();
    }
}
