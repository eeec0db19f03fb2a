/*
 * Calls ImageLoader.load with no handler for one page image when no file image/<name> exists in
 * the cache. Any exception is printed and dropped.
 */
package com.app.ui;

import com.utils.FileUtils;
import com.utils.cache.ImageLoader;

class ImageCacheThread extends Thread {

	ImageCacheThread(ArticleWebViewClient client, String path, String url) {
		this.client = client;
		this.path = path;
		this.url = url;
	}

	@Override
	public void run() {
		try {
			if (!FileUtils.exists("image/" + path)) {
				ImageLoader.load(url, null);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    final ArticleWebViewClient client;
    private final String path;
    private final String url;

}
