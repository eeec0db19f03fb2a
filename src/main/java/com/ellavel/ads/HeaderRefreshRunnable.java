package com.ellavel.ads;

import android.view.View;
import android.webkit.WebView;

/**
 * Redraws the list header ad once it has loaded.
 */
class HeaderRefreshRunnable implements Runnable {
	final AdHeaderFetchThread thread;
	private final WebView webView;

	HeaderRefreshRunnable(AdHeaderFetchThread thread, WebView webView) {
		this.thread = thread;
		this.webView = webView;
	}

	public void run() {
		webView.setVisibility(View.VISIBLE);
		webView.invalidate();
	}
}
