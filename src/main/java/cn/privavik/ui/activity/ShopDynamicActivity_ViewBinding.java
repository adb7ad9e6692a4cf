/*
 * ButterKnife binding for ShopDynamicActivity. It sets the activity's viewPager from the layout
 * and makes the llChat view call showChatting() through a debounced click listener. unbind
 * reverses both.
 */
package cn.privavik.ui.activity;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.privavik.wuxiu.R;

/**
 * Binds the views and click targets of ShopDynamicActivity; unbind releases them.
 */
public class ShopDynamicActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ShopDynamicActivity target;
    private View view2131296583;

    @UiThread
    public ShopDynamicActivity_ViewBinding(ShopDynamicActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShopDynamicActivity_ViewBinding(final ShopDynamicActivity target, View source) {
        super(target, source);
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        View view = Utils.findRequiredView(source, R.id.llChat, "method 'showChatting'");
        // view2131296583 keeps the llChat view, which has no field in the activity, so that its
        // listener can be removed in unbind.
        view2131296583 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.showChatting();
            }
        });
    }

    @Override
    public void unbind() {
        ShopDynamicActivity target = this.target;
        // Clearing target first makes any later unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;

        // Removing the listener drops the anonymous listener's hold on the activity.
        view2131296583.setOnClickListener(null);
        view2131296583 = null;

        super.unbind();
    }
}
