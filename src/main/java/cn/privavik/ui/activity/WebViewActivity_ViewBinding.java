/*
 * Connects WebViewActivity to its layout: the constructors find the ProgressWebView by id and
 * store it in the activity's field, and unbind clears that field before the base screen's
 * bindings.
 */
package cn.privavik.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import cn.privavik.ui.widgets.ProgressWebView;
import cn.privavik.wuxiu.R;

/**
 * Binds the web view of WebViewActivity.
 */
public class WebViewActivity_ViewBinding extends BaseActivity_ViewBinding {
    private WebViewActivity target;

    @UiThread
    public WebViewActivity_ViewBinding(WebViewActivity target) {
        // Without a given root, the lookup starts at the window's decor view and so covers the
        // whole screen.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
        // The base binding runs before this class sets its own field.
        super(target, source);
        this.target = target;

        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", ProgressWebView.class);
    }

    @Override
    public void unbind() {
        WebViewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;

        super.unbind();
    }
}
