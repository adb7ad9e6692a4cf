/*
 * Stores the card screen's tab layout and pager from the layout by id, after the base binding has
 * bound its own views. unbind clears both fields and then the base's views, and it throws if
 * called again.
 */
package cn.privavik.ui.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import cn.privavik.wuxiu.R;

/**
 * Binds the card screen's tabs and pager.
 */
public class CardActivity_ViewBinding extends BaseActivity_ViewBinding {
    private CardActivity target;

    @UiThread
    public CardActivity_ViewBinding(CardActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CardActivity_ViewBinding(CardActivity target, View source) {
        super(target, source);
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        // These fields have to be set before onCreate builds the pager from them; the activity
        // makes sure of this by calling ButterKnife.bind before initPager.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        CardActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;

        super.unbind();
    }
}
