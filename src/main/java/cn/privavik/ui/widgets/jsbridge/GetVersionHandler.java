/*
 * Answers every bridge call with a fixed version string and ignores the data the page sends.
 */
package cn.privavik.ui.widgets.jsbridge;

import cn.privavik.ui.widgets.WVJBWebViewClient;

public class GetVersionHandler implements WVJBWebViewClient.WVJBHandler {
    @Override
    public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
        callback.callback("Yumatou_Android_build48_v1.1.7");
    }
}
