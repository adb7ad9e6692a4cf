/*
 * A WebView that draws its own progress bar as a child view, sends navigation through a JS-bridge
 * client and can add authorization headers when it loads URLs. The constructor wires the bar to a
 * chrome client that updates it. It keeps the bridge client in a field, so getWebViewClient and
 * registerJsBridgeHandler reach the same instance. It also enables DOM storage and sets a prefixed
 * user agent. Scroll changes move the bar and are then passed to an optional listener.
 */
package cn.privavik.ui.widgets;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import cn.privavik.ui.widgets.jsbridge.EvdedorJsBridgeWebViewClient;
import cn.privavik.utils.RegexUtils;
import cn.privavik.utils.StringUtils;
import cn.privavik.wuxiu.R;

import java.util.HashMap;
import java.util.Map;

public class ProgressWebView extends WebView {

	private ProgressBar progressbar;
	private OnScrollChangedListener onScrollChangedListener;
	private EvdedorJsBridgeWebViewClient webViewClient;

	@SuppressWarnings("deprecation")
	public ProgressWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		progressbar = (ProgressBar) View.inflate(context, R.layout.progressbar_layout, null);
		// WebView lays out its children as an AbsoluteLayout, so the bar is placed by x and y,
		// starting at 0,0 and spanning the full width.
		progressbar.setLayoutParams(new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0, 0));
		addView(progressbar);
		webViewClient = new EvdedorJsBridgeWebViewClient(this);
		setWebViewClient(webViewClient);
		setWebChromeClient(new EvdedorWebChromeClient(progressbar));
		WebSettings settings = getSettings();
		String ua = settings.getUserAgentString();
		settings.setDomStorageEnabled(true);
		// The existing agent string is read before it is overwritten, so the custom prefix is put
		// in front of it.
		settings.setUserAgentString("WuXiu.Privavik48_v1.1.7/" + ua);
		// Remote debugging is turned on only for debuggable builds on KitKat or later. The setting
		// is static, so it applies to every WebView in the process.
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
				&& (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
			WebView.setWebContentsDebuggingEnabled(true);
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// keep the progress bar pinned to the visible top edge
		LayoutParams lp = (AbsoluteLayout.LayoutParams) progressbar.getLayoutParams();
		lp.x = l;
		lp.y = t;
		progressbar.setLayoutParams(lp);
		// The listener runs after super, with the same four offsets.
		super.onScrollChanged(l, t, oldl, oldt);
		if (onScrollChangedListener != null) {
			onScrollChangedListener.call(l, t, oldl, oldt);
		}
	}

	public void setOnScrollChangedListener(OnScrollChangedListener listener) {
		this.onScrollChangedListener = listener;
	}

	@Override
	public EvdedorJsBridgeWebViewClient getWebViewClient() {
		return webViewClient;
	}

	public ProgressBar getProgressBar() {
		return progressbar;
	}

	public void loadUrl(String url, String accessToken, String deviceId) {
		if (!StringUtils.isEmpty(url)) {
			Map<String, String> customHeaders = new HashMap<String, String>();
			// Headers are sent only to URLs accepted by RegexUtils.checkEvdedorUrl; other URLs load
			// with an empty header map. Empty URLs are ignored.
			if (RegexUtils.checkEvdedorUrl(url)) {
				customHeaders.put("Authorization", "Bearer " + accessToken);
				customHeaders.put("device_id", deviceId);
			}
			loadUrl(url, customHeaders);
		}
	}

	public void loadUrl(String url, String accessToken) {
		if (!StringUtils.isEmpty(url)) {
			Map<String, String> customHeaders = new HashMap<String, String>();
			// Follows the same rule as the three-argument overload, but only the Authorization
			// header is added.
			if (RegexUtils.checkEvdedorUrl(url)) {
				customHeaders.put("Authorization", "Bearer " + accessToken);
			}
			loadUrl(url, customHeaders);
		}
	}

	public void registerJsBridgeHandler(String handlerName, WVJBWebViewClient.WVJBHandler handler) {
		if (webViewClient != null) {
			webViewClient.registerHandler(handlerName, handler);
		}
	}

	public interface OnScrollChangedListener {
		public void call(int left, int top, int oldLeft, int oldTop);
	}
}
