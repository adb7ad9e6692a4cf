/*
 * Stores the browser screen's progress web view from the layout by id, after the base binding has
 * bound its own views. unbind clears it and then the base's views, and a second unbind throws.
 */
package cn.privavik.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import cn.privavik.ui.widgets.ProgressWebView;
import cn.privavik.wuxiu.R;

/**
 * Binds the web view of BrowserActivity.
 */
public class BrowserActivity_ViewBinding extends BaseActivity_ViewBinding {
    private BrowserActivity target;

    @UiThread
    public BrowserActivity_ViewBinding(BrowserActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BrowserActivity_ViewBinding(BrowserActivity target, View source) {
        super(target, source);
        this.target = target;

        // The lookup throws when the id is missing or the view is not a ProgressWebView, so a
        // layout change shows up at bind time.
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", ProgressWebView.class);
    }

    @Override
    public void unbind() {
        BrowserActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;

        super.unbind();
    }
}
