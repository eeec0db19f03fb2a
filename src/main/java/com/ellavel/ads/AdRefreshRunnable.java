/*
 * Shows the banner WebView and invalidates it so it is drawn again; it touches a view, so post it
 * to the UI thread.
 */
package com.ellavel.ads;

import android.view.View;
import android.webkit.WebView;

/**
 * Redraws the banner ad once it has loaded.
 */
class AdRefreshRunnable implements Runnable {
	final AdFetchThread thread;
	private final WebView webView;

	AdRefreshRunnable(AdFetchThread thread, WebView webView) {
		this.thread = thread;
		this.webView = webView;
	}

	public void run() {
		webView.setVisibility(View.VISIBLE);
		webView.invalidate();
	}
}
