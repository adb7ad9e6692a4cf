package cn.privavik.ui.activity;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.privavik.ui.widgets.ProgressWebView;
import cn.privavik.wuxiu.R;

import info.evdedor.newsdk.RetrofitApiManager;

/**
 * 资讯详情：在带进度条的 web view 中打开 "url" 指向的资讯页面。
 */
public class WebViewActivity extends BaseActivity {
    @BindView(R.id.webView)
    ProgressWebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, because bind looks the web view up in
        // the window's views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        setStatusBarColor(this);
        ButterKnife.bind(this);
        initToolbar("资讯详情");

        webView.getSettings().setJavaScriptEnabled(true);

        // With no "url" extra this is null, and it goes to loadUrl as it is.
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
