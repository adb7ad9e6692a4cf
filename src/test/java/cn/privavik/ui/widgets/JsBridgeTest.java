/*
 * Each test opens the browser on an app page, delivers one bridge message as JSON, and checks what
 * the named handler did: a toast, a dialog, a script answer or a started activity. pageSends finds
 * the WVJBInterface object on the WebView and calls its notice method by reflection. It then idles
 * the main looper, so effects the handler posts are in place before the assertions.
 */
package cn.privavik.ui.widgets;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import cn.privavik.TestBackend;
import cn.privavik.ui.activity.BrowserActivity;
import cn.privavik.ui.activity.LoginActivity;
import cn.privavik.wuxiu.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The in-app browser's JavaScript bridge: a page script calling a handler by name reaches the app's
 * handler and gets its answer. The host's WebView runs no script, so each test sends what the
 * bridge script sends, through the JavaScript interface the client adds to the WebView.
 */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {

    private BrowserActivity browser;
    private ProgressWebView webView;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        Intent intent = new Intent().putExtra("url", "http://m.shopsite.example/help");
        browser = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        webView = (ProgressWebView) browser.findViewById(R.id.webView);
    }

    /** What window.WVJBInterface.notice(JSON.stringify(message)) does in the page. */
    private void pageSends(String messageJson) throws Exception {
        Object bridge = shadowOf(webView).getJavascriptInterface("WVJBInterface");
        Method notice = bridge.getClass().getMethod("notice", String.class);
        // setAccessible lets invoke succeed even when the interface's class is not public to this
        // package.
        notice.setAccessible(true);
        notice.invoke(bridge, messageJson);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void toastShowsThePagesEscapedText() throws Exception {
        // The data holds backslash-u sequences as literal text, and the handler turns them into
        // the characters the toast shows.
        pageSends("{\"handlerName\":\"toast\",\"data\":\"\\\\u6536\\\\u85cf\\\\u6210\\\\u529f\"}");
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void alertShowsThePagesTextInADialog() throws Exception {
        pageSends("{\"handlerName\":\"alert\",\"data\":\"请先登录\"}");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请先登录", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void getVersionAnswersThePagesCallback() throws Exception {
        // With a callbackId, the answer goes back as a script call that names that id as
        // responseId and carries the handler's result as responseData.
        pageSends("{\"handlerName\":\"getVersion\",\"data\":null,\"callbackId\":\"cb_1_1500000000000\"}");
        assertEquals("WebViewJavascriptBridge._handleMessageFromJava("
                        + "{\"responseId\":\"cb_1_1500000000000\",\"responseData\":\"Yumatou_Android_build48_v1.1.7\"});",
                shadowOf(webView).getLastEvaluatedJavascript());
    }

    @Test
    public void openSystemBrowserHandsWebLinksOnlyToTheSystem() throws Exception {
        // A javascript: URL is refused, so nothing starts.
        pageSends("{\"handlerName\":\"openSystemBrowser\",\"data\":\"javascript:alert(1)\"}");
        assertNull(shadowOf(browser).getNextStartedActivity());

        // Spaces around the link are trimmed before it is viewed.
        pageSends("{\"handlerName\":\"openSystemBrowser\",\"data\":\" https://www.shopsite.example/app \"}");
        Intent next = shadowOf(browser).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals(Uri.parse("https://www.shopsite.example/app"), next.getData());
    }

    @Test
    public void showLoginOpensTheLoginScreen() throws Exception {
        // The message needs no data or callbackId.
        pageSends("{\"handlerName\":\"showLogin\"}");
        Intent next = shadowOf(browser).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
