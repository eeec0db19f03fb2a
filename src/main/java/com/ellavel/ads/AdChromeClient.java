/*
 * Uses the inline ad WebView's page title as the ad payload. Error titles clear the manager's ad
 * list and the title "AD" is ignored. Any other title is cached in PrefsStore and parsed into the
 * manager's list and JSON, which AdWebViewClient then checks to decide whether to show the view.
 */
package com.ellavel.ads;

import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

import com.utils.cache.PrefsStore;

class AdChromeClient extends WebChromeClient {
	final AdManager manager;
    private final int adType;
    private final int adPosition;
	AdChromeClient(AdManager m, int adType, int position) {
    	super();
    	this.manager = m;
    	this.adType = adType;
    	this.adPosition = position;
    }

	@Override
	public void onReceivedTitle(WebView view, String title) {
		manager.webTitle = title;
		// A title containing "msg", or the not-found text, marks a failed load; a null list makes
		// AdWebViewClient hide the view.
		if (manager.webTitle.indexOf("msg") != -1
				|| "找不到网页".equals(manager.webTitle)) {
			manager.adList = null;
			return;
		}
		if ("AD".equals(title)) {
			return;
		}
		try {
			// The fixed two-entry placeholder payload is still parsed but never cached, so it
			// cannot overwrite a stored ad name.
			if (!"[{\"adid\":\"1\",\"count\":\"1\"},{\"adid\":\"1\",\"count\":\"1\"}]"
					.equals(title)) {
				// For type 1 and position 2 the key is "adname12", the same key AdFetchThread
				// reads back.
				PrefsStore.putString("adname"+adType+adPosition, title);
			}

			title = title.replace("null", "0");
			manager.adList = JsonHelper.parseList(title);
			manager.adJson = title;

		} catch (Exception e) {
			manager.adList = null;
			e.printStackTrace();
		}
	}

	@Override
	public void onExceededDatabaseQuota(String url,
			String databaseIdentifier, long currentQuota, long estimatedSize,
			long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
		quotaUpdater.updateQuota(5 * 1024 * 1024); // 这里 定义5M了哦哦o(&acute;^&acute;)o..

	}
}
