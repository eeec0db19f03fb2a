/*
 * Runs after an inline ad page finishes. It passes the ad name cached under
 * "adname"+type+position, with the type as text, to the manager's onAdLoaded. It then posts an
 * AdRefreshRunnable with the WebView to the manager's handler. Any exception is printed and the
 * thread ends.
 */
package com.ellavel.ads;

import android.webkit.WebView;

import com.utils.cache.PrefsStore;

class AdFetchThread extends Thread {
	final AdWebViewClient parentClient;
	private final int adType;
	private final int adPosition;
	private final WebView webView;
	AdFetchThread(AdWebViewClient client, int adType, int adPosition, WebView view) {
		super();
		this.parentClient = client;
		this.adType = adType;
		this.adPosition = adPosition;
		this.webView = view;
	}

	@Override
	public void run() {
		try {
			parentClient.manager.onAdLoaded(
					PrefsStore
					.getString("adname"+adType+adPosition), adType + "");
			parentClient.manager.handler.post(new AdRefreshRunnable(this, webView));

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
};
