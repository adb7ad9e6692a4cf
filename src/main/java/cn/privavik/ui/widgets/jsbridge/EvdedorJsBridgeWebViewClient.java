/*
 * Extends the bridge client so that script in the page can call named handlers: toast, alert,
 * getVersion, openSystemBrowser, showLogin and a test callback. It also intercepts navigation.
 * Each URL is first offered to YumatouUrlUtils.redirect. If that declines, tel: links start an
 * ACTION_VIEW activity and notify the phone-number listener, mqqwpa: links launch an external
 * activity, and every other URL goes to the parent client. An optional listener runs after the
 * parent's page-finished handling.
 */
package cn.privavik.ui.widgets.jsbridge;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.Toast;

import cn.privavik.ui.widgets.WVJBWebViewClient;
import cn.privavik.utils.YumatouUrlUtils;

public class EvdedorJsBridgeWebViewClient extends WVJBWebViewClient {
    protected OnPhoneNumberClickListener onPhoneNumberClickListener;
    protected OnPageFinishedListener onPageFinishedListener;

    public EvdedorJsBridgeWebViewClient(WebView webView, WVJBHandler messageHandler) {
        super(webView, messageHandler);
    }

    /**
     * Only this constructor registers the built-in handlers; the two-argument one passes its
     * handler to the parent and registers none.
     */
    public EvdedorJsBridgeWebViewClient(final WebView webView) {
        super(webView);
        // The test handler shows the received data in a long toast and replies with a fixed
        // string.
        registerHandler("testObjcCallback", new WVJBHandler() {

            @Override
            public void request(Object data, WVJBResponseCallback callback) {
                Toast.makeText(webView.getContext(), "testObjcCallback called:" + data,Toast.LENGTH_LONG).show();
                callback.callback("Response from testObjcCallback!");
            }
        });
        registerHandler("toast", new ToastHandler(webView.getContext()));
        registerHandler("alert", new AlertHandler(webView.getContext()));
        registerHandler("getVersion", new GetVersionHandler());
        registerHandler("openSystemBrowser", new OpenSystemBrowserHandler(webView.getContext()));
        registerHandler("showLogin",new ShowLoginHandler(webView.getContext()));
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returns true, so the WebView does not load the URL, whenever redirect claims it or a
        // tel: or mqqwpa: link is handled here; only other URLs reach the parent.
        if(!YumatouUrlUtils.redirect(view.getContext(), url)) {
            if (url != null && url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                view.getContext().startActivity(intent);
                if (onPhoneNumberClickListener != null) {
                    // The listener gets the URL with every "tel:" removed, so "tel:12345" gives
                    // "12345".
                    onPhoneNumberClickListener.call(url.replace("tel:", ""));
                }
            } else if (url != null && url.startsWith("mqqwpa:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // Without the chat app installed nothing takes the link, and it is ignored.
                try {
                    view.getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                }
            } else {
                return super.shouldOverrideUrlLoading(view, url);
            }
        }
        return true;
    }

    public void setOnPhoneNumberClickListener(OnPhoneNumberClickListener onPhoneNumberClickListener) {
        this.onPhoneNumberClickListener = onPhoneNumberClickListener;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Runs after the parent's handling, so the listener sees the page only once the bridge has
        // processed the finish.
        if(onPageFinishedListener!= null)
            onPageFinishedListener.call(view);
    }

    public void setOnPageFinishedListener(OnPageFinishedListener onPageFinishedListener) {
        this.onPageFinishedListener = onPageFinishedListener;
    }

    public interface OnPageFinishedListener{
        void call(WebView view);
    }

    public interface OnPhoneNumberClickListener{
        void call(String phoneNumber);
    }
}
