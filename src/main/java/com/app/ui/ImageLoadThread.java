/*
 * Loads one image url off the main thread through ImageLoader.load, handing it the handler that
 * should receive the result.
 */
package com.app.ui;

import android.os.Handler;

import com.utils.cache.ImageLoader;

class ImageLoadThread extends Thread {

	ImageLoadThread(ArticleWebViewClient client, String url, Handler handler) {
		this.client = client;
		this.url = url;
		this.handler = handler;
	}

	@Override
	public void run() {
		ImageLoader.load(url, handler);
	}
	
	final ArticleWebViewClient client;
    private final String url;
    private final Handler handler;

}
