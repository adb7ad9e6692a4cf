/*
 * Binds ImageGalleryActivity's title text and its HackViewPager under the given root. Both are
 * cleared on unbind before the base binding unbinds.
 */
package cn.privavik.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.privavik.ui.widgets.HackViewPager;

import cn.privavik.wuxiu.R;

/**
 * Binds the views of ImageGalleryActivity; unbind releases them.
 */
public class ImageGalleryActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ImageGalleryActivity target;

    @UiThread
    public ImageGalleryActivity_ViewBinding(ImageGalleryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ImageGalleryActivity_ViewBinding(final ImageGalleryActivity target, View source) {
        super(target, source);
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        // The layout id is view_pager while the field is viewPager, and the view must be a
        // HackViewPager or the lookup throws.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", HackViewPager.class);
    }

    @Override
    public void unbind() {
        ImageGalleryActivity target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.viewPager = null;

        super.unbind();
    }
}
