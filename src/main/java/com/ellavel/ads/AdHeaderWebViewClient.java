/*
 * Handles the header ad's page events. When a page finishes and AdHeaderChromeClient left a usable
 * title, it hands the layout to the callback and keeps it in the manager for reuse by showHeader.
 * It then starts an AdHeaderFetchThread. A tap removes the ad and opens the link in an external
 * app.
 */
package com.ellavel.ads;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.utils.ToastHelper;
import com.seltaro.R;

class AdHeaderWebViewClient extends WebViewClient {
     final AdManager manager;
     private final AdCallback callback;
     private final FrameLayout layout;
     private final Activity activity;
     private final int adType;
     private final int adPosition;
     private final WebView webView;
     AdHeaderWebViewClient(AdManager m, AdCallback callback, FrameLayout layout, Activity activity, int adType, int position, WebView webView) {
    	super();
    	this.manager = m;
    	this.callback = callback;
    	this.layout = layout;
    	this.activity = activity;
    	this.adType = adType;
    	this.adPosition = position;
    	this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

    	// Once set, showHeader returns at once and the chrome client stops caching titles;
    	// removeAd goes to the callback most recently given to showHeader.
    	manager.adClicked = true;
    	manager.callback.removeAd();

    	Uri uri = Uri.parse(url);
    	// 启动浏览器
    	Intent intent = new Intent(Intent.ACTION_VIEW, uri);
    	try {
    		activity.startActivity(intent);
    	} catch (Exception e) {
    		ToastHelper.show(R.string.ad_show);
    	}
    	return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
    	super.onPageFinished(view, url);
    	try {
    		// headerTitle is null both before any title arrives and after an error title, so in
    		// either case the ad is not attached.
    		if (manager.headerTitle == null
    				|| manager.headerTitle.equals("找不到网页")) {
    			return;
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	callback.addAd(layout);
    	manager.headerLayout = layout;
    	new AdHeaderFetchThread(this, adType, adPosition, webView).start();
    }

}
