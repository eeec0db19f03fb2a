/*
 * Completes the popup ad. When the page loads and popupInfo has been filled in, it sizes the
 * WebView to the given height and slides it in from the side chosen by animType. Link taps open in
 * an external app.
 */
package com.ellavel.ads;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.utils.ToastHelper;
import com.seltaro.R;

class AdPopupWebViewClient extends WebViewClient {
     final AdManager manager;
     private final Activity activity;
     private final WebView w;

    AdPopupWebViewClient(AdManager m, Activity activity, WebView w) {
    	super();
    	this.manager = m;
    	this.activity = activity;
    	this.w = w;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onPageFinished(WebView view, String url) {
    	super.onPageFinished(view, url);
    	// A null popupInfo means no usable payload arrived, so the view stays GONE as showPopupAd
    	// left it.
    	if (manager.popupInfo != null) {

    		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
    				LinearLayout.LayoutParams.FILL_PARENT,
    				manager.popupInfo.height);
    		w.setLayoutParams(lp);
    		// animType values 1 to 4 mean left, right, top and bottom; any other value leaves the
    		// view sized but hidden.
    		if (manager.popupInfo.animType == 1) {
    			manager.showFromLeft(w, manager.popupInfo);
    		} else if (manager.popupInfo.animType == 2) {
    			manager.showFromRight(w, manager.popupInfo);
    		} else if (manager.popupInfo.animType == 3) {
    			manager.showFromTop(w, manager.popupInfo);
    		} else if (manager.popupInfo.animType == 4) {
    			manager.showFromBottom(w,manager.popupInfo);
    		}
    	}
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
    	Uri uri = Uri.parse(url);
    	Intent intent = new Intent(Intent.ACTION_VIEW, uri);
    	try {
    		activity.startActivity(intent);
    	} catch (Exception e) {
    		ToastHelper.show(R.string.ad_show);
    	}
    	return true;
    }
}
