/*
 * Stores the video screen's web view and the frame that holds the player in full screen, after the
 * base binding has bound its own views. unbind clears both fields before the base unbind, and a
 * second unbind throws.
 */
package cn.privavik.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import cn.privavik.wuxiu.R;

/**
 * Binds the video page's web view and its full-screen holder.
 */
public class BrowserVideoActivity_ViewBinding extends BaseActivity_ViewBinding {
    private BrowserVideoActivity target;

    @UiThread
    public BrowserVideoActivity_ViewBinding(BrowserVideoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BrowserVideoActivity_ViewBinding(BrowserVideoActivity target, View source) {
        super(target, source);
        this.target = target;

        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        // The full-screen frame is required here even though it is only used while a video is full
        // screen. The lookup throws if the layout lacks it.
        target.flFullScreen = Utils.findRequiredViewAsType(source, R.id.flFullScreen, "field 'flFullScreen'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        BrowserVideoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
        target.flFullScreen = null;

        super.unbind();
    }
}
