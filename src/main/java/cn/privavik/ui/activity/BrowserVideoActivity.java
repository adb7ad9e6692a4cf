/*
 * Loads the page passed in the "url" extra into a web view set up for video. JavaScript and DOM
 * storage are on, and from API 17 playback may start without a user gesture. When the page's
 * player asks for full screen, the chrome client moves the player's view into the full-screen
 * holder and hides the web view. Back or the player itself ends full screen. The web view is
 * paused and resumed with the screen and destroyed with it.
 */
package cn.privavik.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.privavik.wuxiu.R;

/**
 * 资讯视频：在 web view 中播放 "url" 指向的视频，全屏时视频铺满整个界面。
 */
public class BrowserVideoActivity extends BaseActivity {
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.flFullScreen)
    FrameLayout flFullScreen;

    private WebChromeClient chromeClient;
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser_video);
        setStatusBarColor(this);
        ButterKnife.bind(this);
        initToolbar("视频");

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        // Setting a plain WebViewClient makes links load inside this web view instead of being
        // handed to an outside browser.
        webView.setWebViewClient(new WebViewClient());
        chromeClient = new WebChromeClient() {
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // The player's full-screen view covers the page until it is closed again.
                customView = view;
                customViewCallback = callback;
                flFullScreen.addView(view);
                flFullScreen.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
            }

            @Override
            public void onHideCustomView() {
                // This guard covers a hide request that arrives when no custom view is shown, such
                // as the player's own request after back has already left full screen.
                if (customView == null) {
                    return;
                }
                flFullScreen.removeView(customView);
                flFullScreen.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                customView = null;
                // The callback tells the player that its full-screen view is gone, so it can
                // return to inline playback.
                customViewCallback.onCustomViewHidden();
            }
        };
        webView.setWebChromeClient(chromeClient);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onPause() {
        // Pausing the web view stops the video's sound when the screen is left.
        webView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    public void onBackPressed() {
        // customView is non-null only between onShowCustomView and onHideCustomView.
        if (customView != null) {
            // Back leaves full screen first.
            chromeClient.onHideCustomView();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
