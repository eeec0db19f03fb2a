package com.app.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

class ArticleChromeClient extends WebChromeClient {

	ArticleChromeClient(ArticleActivity a) {
		activity = a;
	}

	@Override
	public void onExceededDatabaseQuota(String url,
			String databaseIdentifier, long currentQuota,
			long estimatedSize, long totalUsedQuota,
			WebStorage.QuotaUpdater quotaUpdater) {
		// Any quota request sets the web database quota to 5 MB, which is 5,242,880 bytes.
		quotaUpdater.updateQuota(1024 * 1024 * 5);

	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		// A title that differs from the article's is kept in pageTitle as the image popup caption.
		// currentItem must be set here.
		if (!activity.currentItem.title.equals(title)) {
			activity.pageTitle = title;
		}
		super.onReceivedTitle(view, title);
	}

	final ArticleActivity activity;

}
