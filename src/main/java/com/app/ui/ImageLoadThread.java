package com.app.ui;

import android.os.Handler;

import com.utils.cache.ImageLoader;

class ImageLoadThread extends Thread {

	ImageLoadThread(ArticleWebViewClient a, String u, Handler h) {
		outer = a;
		url = u;
		handler = h;
	}

	@Override
	public void run() {
		// Loads off the main thread, and the result is delivered through the handler.
		ImageLoader.load(url, handler);
	}
	
	final ArticleWebViewClient outer;
    private final String url;
    private final Handler handler;

}
