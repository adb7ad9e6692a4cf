package cn.privavik.ui.widgets;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * WebViewClient with a JavaScript bridge. When a page has loaded, a script is injected that
 * defines window.WebViewJavascriptBridge:
 * <pre>
 *   WebViewJavascriptBridge.callHandler(name, data, function(response) {...});
 *   WebViewJavascriptBridge.send(data, function(response) {...});   // to the default handler
 * </pre>
 * and then fires the document event "WebViewJavascriptBridgeReady" (event.bridge is the bridge)
 * and runs the functions queued in window.WVJBCallbacks. A call reaches the Java handler
 * registered under that name on the main thread; what the handler gives its callback comes back
 * to the page's response function.
 */
public class WVJBWebViewClient extends WebViewClient {

    private static final String TAG = "WVJBWebViewClient";
    private static final String INTERFACE_NAME = "WVJBInterface";

    /**
     * The script returns at once if the bridge already exists. Running it again in the same page
     * therefore keeps the pending response functions and fires the ready event only once.
     */
    private static final String BRIDGE_JS = "(function() {"
            + "if (window.WebViewJavascriptBridge) { return; }"
            + "var responseCallbacks = {};"
            + "var uniqueId = 1;"
            + "function doSend(message, responseCallback) {"
            + "  if (responseCallback) {"
            + "    var callbackId = 'cb_' + (uniqueId++) + '_' + new Date().getTime();"
            + "    responseCallbacks[callbackId] = responseCallback;"
            + "    message.callbackId = callbackId;"
            + "  }"
            + "  window." + INTERFACE_NAME + ".notice(JSON.stringify(message));"
            + "}"
            + "function callHandler(handlerName, data, responseCallback) {"
            + "  if (arguments.length == 2 && typeof data == 'function') { responseCallback = data; data = null; }"
            + "  doSend({ handlerName: handlerName, data: data }, responseCallback);"
            + "}"
            + "function send(data, responseCallback) {"
            + "  doSend({ data: data }, responseCallback);"
            + "}"
            + "function _handleMessageFromJava(message) {"
            + "  var responseCallback = responseCallbacks[message.responseId];"
            + "  if (!responseCallback) { return; }"
            + "  delete responseCallbacks[message.responseId];"
            + "  responseCallback(message.responseData);"
            + "}"
            + "var bridge = window.WebViewJavascriptBridge = {"
            + "  callHandler: callHandler,"
            + "  send: send,"
            + "  _handleMessageFromJava: _handleMessageFromJava"
            + "};"
            + "var readyEvent = document.createEvent('Events');"
            + "readyEvent.initEvent('WebViewJavascriptBridgeReady', false, false);"
            + "readyEvent.bridge = bridge;"
            + "document.dispatchEvent(readyEvent);"
            + "var callbacks = window.WVJBCallbacks;"
            + "delete window.WVJBCallbacks;"
            + "if (callbacks) { for (var i = 0; i < callbacks.length; i++) { callbacks[i](bridge); } }"
            + "})();";

    protected WebView webView;
    private WVJBHandler messageHandler;
    /**
     * Only read in dispatchMessage, which always runs on the main thread.
     */
    private final Map<String, WVJBHandler> messageHandlers = new HashMap<String, WVJBHandler>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public WVJBWebViewClient(WebView webView) {
        this(webView, null);
    }

    /**
     * messageHandler answers the page's send() calls, those that name no handler; it may be null.
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public WVJBWebViewClient(WebView webView, WVJBHandler messageHandler) {
        this.webView = webView;
        this.messageHandler = messageHandler;
        webView.getSettings().setJavaScriptEnabled(true);
        // Takes effect for pages loaded after this call, so the client must be built before the
        // first load. Every page this WebView loads can reach notice().
        webView.addJavascriptInterface(new BridgeInterface(), INTERFACE_NAME);
    }

    /**
     * Page scripts reach handler through WebViewJavascriptBridge.callHandler(handlerName, ...);
     * a later registration under the same name replaces it.
     */
    public void registerHandler(String handlerName, WVJBHandler handler) {
        if (handlerName == null || handler == null) {
            return;
        }
        messageHandlers.put(handlerName, handler);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // A new page has no window.WebViewJavascriptBridge until this runs. Page code that starts
        // earlier must wait for the ready event or queue a function in window.WVJBCallbacks.
        executeJavascript(BRIDGE_JS);
    }

    /**
     * Loads every link in this WebView itself, so subclasses may return true after calling it.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    private void executeJavascript(String script) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // evaluateJavascript exists from API 19 (KITKAT). Older versions run the script as a
            // javascript: URL. Both must be called on the main thread.
            webView.evaluateJavascript(script, null);
        } else {
            webView.loadUrl("javascript:" + script);
        }
    }

    /**
     * Runs on the main thread with one message from the page: {handlerName?, data?, callbackId?}.
     */
    private void dispatchMessage(String messageJson) {
        JSONObject message;
        try {
            message = new JSONObject(messageJson);
        } catch (JSONException e) {
            Log.e(TAG, "bad message from page: " + messageJson, e);
            return;
        }
        String handlerName = message.optString("handlerName", null);
        // isNull is true for both a missing key and JSON null, so the handler gets Java null
        // rather than JSONObject.NULL.
        Object data = message.isNull("data") ? null : message.opt("data");
        final String callbackId = message.optString("callbackId", null);
        // A message without handlerName goes to the default handler. An unknown name does not fall
        // back to it.
        WVJBHandler handler = handlerName == null ? messageHandler : messageHandlers.get(handlerName);
        // The page's response function stays in responseCallbacks and is never called.
        if (handler == null) {
            Log.w(TAG, "no handler for message: " + messageJson);
            return;
        }
        // The handler may call back later and from any thread, because sendResponse moves the
        // script to the main thread. Each callbackId is deleted by the page on first use, so a
        // second call for the same message is ignored there.
        handler.request(data, new WVJBResponseCallback() {
            @Override
            public void callback(Object responseData) {
                // Pages that passed no response function get nothing back.
                if (callbackId == null) {
                    return;
                }
                sendResponse(callbackId, responseData);
            }
        });
    }

    private void sendResponse(String callbackId, Object responseData) {
        final JSONObject response = new JSONObject();
        try {
            response.put("responseId", callbackId);
            // put() with a null value removes the key, so JSONObject.NULL keeps responseData
            // present as null on the page. A NaN or infinite Double makes put() throw, and then
            // the page's function never runs.
            response.put("responseData", responseData == null ? JSONObject.NULL : responseData);
        } catch (JSONException e) {
            Log.e(TAG, "bad response data: " + responseData, e);
            return;
        }
        // JSON text is a JavaScript object literal, so it is passed to the page as is.
        final String script = "WebViewJavascriptBridge._handleMessageFromJava(" + response.toString() + ");";
        // executeJavascript must run on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            executeJavascript(script);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    executeJavascript(script);
                }
            });
        }
    }

    /**
     * Object the page script calls; WebView calls it on its own thread, so the message is handed
     * to the main thread.
     */
    private class BridgeInterface {
        @JavascriptInterface
        public void notice(final String messageJson) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dispatchMessage(messageJson);
                }
            });
        }
    }

    /**
     * Answers one call from the page; data is the page's argument (a String, Number, Boolean,
     * org.json.JSONObject or JSONArray, or null).
     */
    public interface WVJBHandler {
        void request(Object data, WVJBResponseCallback callback);
    }

    /**
     * Sends data (anything org.json can hold) back to the page's response function.
     */
    public interface WVJBResponseCallback {
        void callback(Object data);
    }
}
