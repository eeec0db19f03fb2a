/*
 * Decides whether to show the inline ad once its page loads. A list parsed by AdChromeClient shows
 * the WebView and starts an AdFetchThread; otherwise the WebView is hidden. Tapping a link hides
 * the ad's container and opens the link externally.
 */
package com.ellavel.ads;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.utils.ToastHelper;
import com.seltaro.R;

class AdWebViewClient extends WebViewClient {
	final AdManager manager;
    private final View view;
    private final Activity activity;
    private final WebView webView;
    private final int adType;
    private final int adPosition;

	AdWebViewClient(AdManager m, View v, Activity a, WebView adwebview, int type, int pos) {
    	super();
    	this.manager = m;
    	this.view = v;
    	this.activity = a;
    	this.webView = adwebview;
    	this.adType = type;
    	this.adPosition = pos;
    }

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (manager.adList == null || "找不到网页".equals(manager.webTitle)) {
			webView.setVisibility(View.GONE);
			return;
		}
		try {
			webView.setVisibility(View.VISIBLE);
			// Clearing the list uses up this result, so a later page finish without a new title
			// hides the view.
			manager.adList = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		new AdFetchThread(this, adType, adPosition, webView).start();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// this.view is the container given to the constructor, not the WebView passed to this
		// method.
		this.view.setVisibility(View.GONE);
		Uri uri = Uri.parse(url);
		// 启动浏览器
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		try {
			this.activity.startActivity(intent);
		} catch (Exception e) {
			ToastHelper.show(R.string.ad_show);
		}
		return true;
	}
}
