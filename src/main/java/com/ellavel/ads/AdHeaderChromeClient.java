/*
 * Interprets the header ad WebView's title. Error or provider titles are parsed into the manager's
 * AdData and the title is reset to null, which stops AdHeaderWebViewClient from attaching the
 * header. The placeholder and "AD" titles are ignored. Other titles are cached in PrefsStore under
 * "adname"+type+position unless an ad was already clicked.
 */
package com.ellavel.ads;

import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

import com.utils.cache.PrefsStore;

class AdHeaderChromeClient extends WebChromeClient {
    final AdManager manager;
    private final int adType;
    private final int adPosition;
    AdHeaderChromeClient(AdManager m, int adType, int adPosition) {
    	super();
    	this.manager = m;
    	this.adType = adType;
    	this.adPosition = adPosition;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
    	manager.headerTitle = title;

    	if (manager.headerTitle.indexOf("msg") != -1
    			|| manager.headerTitle.equals("找不到网页")
    			|| manager.headerTitle.indexOf("ad_provider") != -1) {
    		try {
    			manager.adData = AdData.parse(manager.headerTitle);
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    		// The reset runs even when parsing throws, because null is the signal onPageFinished
    		// checks.
    		manager.headerTitle = null;
    		return;
    	}
    	if ("AD".equals(title)) {
    		return;
    	}
    	try {
    		if ("[{\"adid\":\"1\",\"count\":\"1\"},{\"adid\":\"1\",\"count\":\"1\"}]"
    				.equals(title)) {
    			return;
    		}
    		title = title.replace("null", "0");

    		// After a click, the name cached before the click stays in place.
    		if (!manager.adClicked) {
    			PrefsStore.putString("adname"+adType+adPosition, title);
    			
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }

    @Override
    public void onExceededDatabaseQuota(String url,
    		String databaseIdentifier, long currentQuota,
    		long estimatedSize, long totalUsedQuota,
    		WebStorage.QuotaUpdater quotaUpdater) {
    	quotaUpdater.updateQuota(5 * 1024 * 1024); // 这里 定义5M了哦哦o(&acute;^&acute;)o..

    }
}
