/*
 * Header counterpart of AdFetchThread. It gives onAdLoaded the string cached under
 * "adname"+type+position and the type as text, then posts a HeaderRefreshRunnable with the header
 * WebView to the manager's handler. Exceptions are printed and the thread ends.
 */
package com.ellavel.ads;

import android.webkit.WebView;

import com.utils.cache.PrefsStore;

class AdHeaderFetchThread extends Thread {
	final AdHeaderWebViewClient parentClient;
	private final int adType;
	private final int adPosition;
	private final WebView webView;
    AdHeaderFetchThread(AdHeaderWebViewClient client, int adType, int adPosition, WebView view) {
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
    		parentClient.manager.handler.post(new HeaderRefreshRunnable(this, webView));

    	} catch (Exception e) {
    		e.printStackTrace();
    	}

    };
}
