/*
 * Runnable that loads one thumbnail through ImageLoader from url, with path as the local path. The
 * result goes to view.handler, which is read when run executes.
 */
package com.ellavel.weibo;

import com.utils.cache.ImageLoader;

/**
 * 下载ThumbImage
 *
 */
class ImageLoadTask implements Runnable {

	private final String url;
	private final String path;
	final WeiboImageView view;

	ImageLoadTask(WeiboImageView view, String url, String path) {
		this.view = view;
		this.url = url;
		this.path = path;
	}

	@Override
	public void run() {
		ImageLoader.loadImage(url, path, view.handler);
	}

}
