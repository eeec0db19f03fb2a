package com.ellavel.weibo;

import com.utils.cache.ImageLoader;

/**
 * ImageCacheTask主要是图片下载
 *
 */
 class ImageCacheTask implements Runnable {

	private final String url;
	private final String path;
	final WeiboImageDownView view;
	
	 /**
	  * ImageCacheTask的构造函数
	  * @param view 该任务所绑定的WeiboImageDownView
	  * @param url 图片的URL
	  * @param path 图片路径
	  */
	 ImageCacheTask(WeiboImageDownView view, String url, String path) {
		this.view = view;
		this.url = url;
		this.path = path;
	}

	@Override
	public void run() {
		// url is the remote address and path the local one. The result goes to view.handler, which
		// updates the views.
		ImageLoader.loadImage(url, path, view.handler);
	}

}
