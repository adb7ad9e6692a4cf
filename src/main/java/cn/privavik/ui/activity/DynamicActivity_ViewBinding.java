/*
 * Binds DynamicActivity's tabs and pager and wires the floating button's click to releaseDynamic.
 * The button is kept in fabView, since the activity holds no field for it and unbind must detach
 * its listener.
 */
package cn.privavik.ui.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.privavik.wuxiu.R;

/**
 * Binds the views and click targets of DynamicActivity; unbind releases them.
 */
public class DynamicActivity_ViewBinding extends BaseActivity_ViewBinding {
    private DynamicActivity target;
    private View fabView;

    @UiThread
    public DynamicActivity_ViewBinding(DynamicActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DynamicActivity_ViewBinding(final DynamicActivity target, View source) {
        super(target, source);
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        // Only the click is needed from this view, so it is found without a type cast; a missing
        // id still throws at bind time.
        View view = Utils.findRequiredView(source, R.id.fab, "method 'releaseDynamic'");
        fabView = view;
        // The debouncing listener skips a repeat click that arrives before the first has been
        // handled, so a double tap does not call releaseDynamic twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.releaseDynamic();
            }
        });
    }

    @Override
    public void unbind() {
        DynamicActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;

        fabView.setOnClickListener(null);
        fabView = null;

        super.unbind();
    }
}
