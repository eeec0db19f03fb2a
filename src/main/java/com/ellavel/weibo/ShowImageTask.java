package com.ellavel.weibo;

import com.utils.cache.ImageLoader;

/**
 * ShowImageTask主要是实现异步图片下载
 *
 */
class ShowImageTask implements Runnable {

	 private final String url; // 网络地址
	 private final String path; // path是本地地址
	 final WeiboShowImageActivity activity;

	 /**
	  * ShowImageTask构造函数
	  * @param activity	该构造函数所操作的WeiboShowImageActivity的引用
	  * @param url	网络地址
	  * @param path	本地地址
	  */
	 ShowImageTask(WeiboShowImageActivity activity, String url, String path) {
		this.activity = activity;
		this.url = url;
		this.path = path;
	 }

	 /**
	  * 实现图片下载任务，结果交给activity的handler处理
	  */
	 @Override
	 public void run() {
		// activity.handler is read when the task runs. The image is loaded from url and kept at
		// the local path.
		ImageLoader.loadImage(this.url, this.path, this.activity.handler);
	 }

}
