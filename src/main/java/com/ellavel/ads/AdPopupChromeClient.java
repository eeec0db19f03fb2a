package com.ellavel.ads;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.json.JSONObject;

/**
 * Reads a popup ad's settings from its page title, {"height","animtype","duration"}; any other
 * title means there is no popup.
 */
class AdPopupChromeClient extends WebChromeClient {
	final AdManager manager;
	private final int adType;

	AdPopupChromeClient(AdManager m, int type) {
		this.manager = m;
		this.adType = type;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		manager.webTitle = title;
		try {
			JSONObject json = new JSONObject(title);
			AdInfo info = new AdInfo();
			info.height = json.getInt("height");
			info.animType = json.getInt("animtype");
			info.duration = json.getLong("duration");
			manager.popupInfo = info;
		} catch (Exception e) {
			manager.popupInfo = null;
		}
	}
}
