/*
 * Binds the tabLayout and viewPager fields that MemberOrderListActivity uses in onCreate right
 * after binding. unbind nulls both before the base binding unbinds.
 */
package cn.privavik.ui.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import cn.privavik.wuxiu.R;

/**
 * Binds the member order list's tabs and pager.
 */
public class MemberOrderListActivity_ViewBinding extends BaseActivity_ViewBinding {
    private MemberOrderListActivity target;

    @UiThread
    public MemberOrderListActivity_ViewBinding(MemberOrderListActivity target) {
        // The one-argument form looks in the whole window through its decor view, so the content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MemberOrderListActivity_ViewBinding(MemberOrderListActivity target, View source) {
        super(target, source);
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        MemberOrderListActivity target = this.target;
        // Clearing target first makes any repeated unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;

        super.unbind();
    }
}
