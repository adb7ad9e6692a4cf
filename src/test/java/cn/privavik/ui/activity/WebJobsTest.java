/*
 * Tests the browser, article and video web screens, each built from an intent that holds the page
 * under "url". Before each test the backend is restarted, a member is logged in, and earlier
 * started activities are cleared. Robolectric's ShadowWebView records the loaded URL, its extra
 * headers and the last evaluated script. The tests call the WebView's client callbacks themselves:
 * onPageFinished, shouldOverrideUrlLoading, onProgressChanged and onShowCustomView. Navigation is
 * read from the next started intent.
 */
package cn.privavik.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.ProgressBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;

import cn.privavik.TestBackend;
import cn.privavik.ui.widgets.jsbridge.EvdedorJsBridgeWebViewClient;

import info.evdedor.newsdk.RetrofitApiManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The in-app browser and the article page: the page of the "url" extra is loaded, the app's own
 * site gets the member's token, links of the page go where the app sends them, back walks the
 * page history.
 */
@RunWith(RobolectricTestRunner.class)
public class WebJobsTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        TestBackend.login("13800000000", "123456");
        // Clears activities recorded as started so far, so a later next-started check sees only
        // what the test itself caused.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    private static Intent withUrl(String url) {
        return new Intent().putExtra("url", url);
    }

    @Test
    public void browserLoadsTheAppsPageWithTheMembersTokenAndShowsItsTitle() {
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class,
                withUrl("http://m.shopsite.example/help")).setup().get();
        ShadowWebView page = shadowOf(browser.webView);
        assertEquals("http://m.shopsite.example/help", page.getLastLoadedUrl());
        // The token held for the logged-in member. The page request must carry it as a Bearer
        // Authorization header, together with the device id.
        String token = RetrofitApiManager.getInstance().getAccessToken(browser);
        assertNotNull(token);
        Map<String, String> headers = page.getLastAdditionalHttpHeaders();
        assertEquals("Bearer " + token, headers.get("Authorization"));
        assertEquals(RetrofitApiManager.getInstance().getDeviceId(), headers.get("device_id"));

        // What the WebView does once the page has loaded.
        browser.webView.getWebViewClient().onPageFinished(browser.webView, "http://m.shopsite.example/help");
        // Once the page finishes, the title bar takes the WebView's title.
        assertEquals(browser.webView.getTitle(), browser.tvTitle.getText().toString());
        // The loaded page gets the bridge script.
        assertTrue(page.getLastEvaluatedJavascript().contains("window.WebViewJavascriptBridge = {"));
    }

    @Test
    public void anOutsidePageGetsNoToken() {
        WebViewActivity article = Robolectric.buildActivity(WebViewActivity.class,
                withUrl("https://www.example.org/article")).setup().get();
        assertEquals("https://www.example.org/article", shadowOf(article.webView).getLastLoadedUrl());
        // A page outside the app's site gets no extra headers at all, not even the device id.
        assertTrue(shadowOf(article.webView).getLastAdditionalHttpHeaders().isEmpty());
    }

    @Test
    public void articleLinksGoWhereTheAppSendsThem() {
        WebViewActivity article = Robolectric.buildActivity(WebViewActivity.class,
                withUrl("http://admin.mall.example/News/GetNewsDetail?id=1")).setup().get();
        EvdedorJsBridgeWebViewClient client = article.webView.getWebViewClient();

        // A link to another article of the app's site opens that article in the in-app browser.
        assertTrue(client.shouldOverrideUrlLoading(article.webView, "http://m.shopsite.example/news/12?x=1"));
        Intent next = shadowOf(article).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), next.getComponent().getClassName());
        // Traced: the path number 12 becomes id=12 on the admin host, and the link's x=1 query is
        // dropped.
        assertEquals("http://admin.shopsite.example/News/GetNewsDetail?id=12", next.getStringExtra("url"));
        assertTrue(client.shouldOverrideUrlLoading(article.webView, "http://m.shopsite.example/news/7"));
        assertEquals("http://admin.shopsite.example/News/GetNewsDetail?id=7",
                shadowOf(article).getNextStartedActivity().getStringExtra("url"));

        // A tel: link is handed to the system as ACTION_VIEW on the same URI rather than loaded in
        // the view.
        assertTrue(client.shouldOverrideUrlLoading(article.webView, "tel:02088886666"));
        next = shadowOf(article).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals(Uri.parse("tel:02088886666"), next.getData());

        // Any other link is loaded in the same view.
        assertTrue(client.shouldOverrideUrlLoading(article.webView, "http://m.shopsite.example/about"));
        // Returning true while loading the URL itself keeps the page inside this view and starts
        // no screen.
        assertEquals("http://m.shopsite.example/about", shadowOf(article.webView).getLastLoadedUrl());
        assertNull(shadowOf(article).getNextStartedActivity());
    }

    @Test
    public void aChatLinkWithoutTheChatAppIsIgnored() {
        WebViewActivity article = Robolectric.buildActivity(WebViewActivity.class,
                withUrl("http://admin.mall.example/News/GetNewsDetail?id=1")).setup().get();
        // A phone without the chat app: no activity takes the link.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // The link is still claimed with true, but with no activity to take it, nothing is
        // started.
        assertTrue(article.webView.getWebViewClient().shouldOverrideUrlLoading(article.webView,
                "mqqwpa://im/chat?chat_type=wpa&uin=10001"));
        assertNull(shadowOf(article).getNextStartedActivity());
    }

    @Test
    public void backWalksThePageHistoryBeforeClosing() {
        WebViewActivity article = Robolectric.buildActivity(WebViewActivity.class,
                withUrl("http://admin.mall.example/News/GetNewsDetail?id=1")).setup().get();
        ShadowWebView page = shadowOf(article.webView);
        // Two history entries allow one step back: the first press goes back, and the second finds
        // no history and closes the screen.
        page.pushEntryToHistory("http://admin.mall.example/News/GetNewsDetail?id=1");
        page.pushEntryToHistory("http://admin.mall.example/News/GetNewsDetail?id=2");

        article.onBackPressed();
        assertEquals(1, page.getGoBackInvocations());
        assertFalse(article.isFinishing());

        article.onBackPressed();
        assertTrue(article.isFinishing());
    }

    @Test
    public void theProgressBarShowsTheLoadUntilItEnds() {
        WebViewActivity article = Robolectric.buildActivity(WebViewActivity.class,
                withUrl("http://admin.mall.example/News/GetNewsDetail?id=1")).setup().get();
        WebChromeClient chrome = shadowOf(article.webView).getWebChromeClient();
        ProgressBar bar = article.webView.getProgressBar();

        // Partial progress shows the bar at that value, and reaching 100 hides it.
        chrome.onProgressChanged(article.webView, 40);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(40, bar.getProgress());
        chrome.onProgressChanged(article.webView, 100);
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void theVideoGoesFullScreenAndBackLeavesFullScreenFirst() {
        BrowserVideoActivity video = Robolectric.buildActivity(BrowserVideoActivity.class,
                withUrl("http://admin.mall.example/News/GetNewsDetail?id=3")).setup().get();
        // An array, so the anonymous callback can record that it was hidden.
        final boolean[] hidden = {false};
        View player = new View(video);
        // What the WebView does when the page's player asks for full screen.
        shadowOf(video.webView).getWebChromeClient().onShowCustomView(player, new WebChromeClient.CustomViewCallback() {
            @Override
            public void onCustomViewHidden() {
                hidden[0] = true;
            }
        });
        // Full screen moves the player into flFullScreen and hides the WebView.
        assertEquals(View.VISIBLE, video.flFullScreen.getVisibility());
        assertEquals(player, video.flFullScreen.getChildAt(0));
        assertEquals(View.GONE, video.webView.getVisibility());

        // The first back only leaves full screen: it calls the callback, restores the WebView and
        // empties the container. Only the second back closes the screen.
        video.onBackPressed();
        assertTrue(hidden[0]);
        assertEquals(View.VISIBLE, video.webView.getVisibility());
        assertEquals(0, video.flFullScreen.getChildCount());
        assertFalse(video.isFinishing());

        video.onBackPressed();
        assertTrue(video.isFinishing());
    }
}
