/*
 * Mirrors a WebView's page-load progress onto a supplied ProgressBar and writes the page's console
 * messages to the debug log.
 */
package cn.privavik.ui.widgets;

import android.util.Log;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

public class EvdedorWebChromeClient extends WebChromeClient {
	private ProgressBar progressbar;

	public EvdedorWebChromeClient(ProgressBar progressbar) {
		this.progressbar = progressbar;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// Progress 100 hides the bar, and any lower value first shows it again if hidden, so each
		// new load is visible.
		if (newProgress == 100) {
			progressbar.setVisibility(View.GONE);
		} else {
			if (progressbar.getVisibility() == View.GONE) {
				progressbar.setVisibility(View.VISIBLE);
			}
			progressbar.setProgress(newProgress);
		}
		super.onProgressChanged(view, newProgress);
	}

	@Override
	public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
		// Logged as level, source line and text, and the superclass result is then returned.
		Log.d("webview_cons_msg", consoleMessage.messageLevel() + " " + consoleMessage.lineNumber() + " "
				+ consoleMessage.message());
		return super.onConsoleMessage(consoleMessage);
	}
}
