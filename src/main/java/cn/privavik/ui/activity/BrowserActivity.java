package cn.privavik.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.privavik.ui.widgets.ProgressWebView;
import cn.privavik.ui.widgets.jsbridge.EvdedorJsBridgeWebViewClient;
import cn.privavik.wuxiu.R;

import info.evdedor.newsdk.RetrofitApiManager;

/**
 * 内置浏览器：在带进度条的 web view 中打开 "url" 指向的页面，标题取自页面。
 */
public class BrowserActivity extends BaseActivity {
    @BindView(R.id.webView)
    ProgressWebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        setStatusBarColor(this);
        ButterKnife.bind(this);
        // The title is empty until the page has loaded.
        initToolbar("");

        // The pages and the JS bridge client need JavaScript.
        webView.getSettings().setJavaScriptEnabled(true);
        // The toolbar shows the title of the page once it has loaded.
        EvdedorJsBridgeWebViewClient webViewClient = webView.getWebViewClient();
        // Without a client the title stays empty.
        if (webViewClient != null) {
            webViewClient.setOnPageFinishedListener(new EvdedorJsBridgeWebViewClient.OnPageFinishedListener() {
                @Override
                public void call(WebView view) {
                    // tvTitle comes from the base toolbar and may be missing.
                    if (tvTitle != null) {
                        tvTitle.setText(view.getTitle());
                    }
                }
            });
        }
        String url = getIntent().getStringExtra("url");
        // Pages of the app's own site get the member's token and device id as headers.
        webView.loadUrl(url, RetrofitApiManager.getInstance().getAccessToken(this),
                RetrofitApiManager.getInstance().getDeviceId());
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first and closes the screen at its first page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
