package com.ellavel.weibo;

import com.utils.cache.ImageLoader;

/**
 * InfoImageTask是异步图片任务下载类
 *
 */
 class InfoImageTask implements Runnable {

	private final String url;
	private final String path;
    final WeiboInfoActivity activity;

	 /**
	  * InfoImageTask的构造函数
	  * @param activity  该InfoImageTask所操作的WeiboInfoActivity对象
	  * @param url 	网络地址
	  * @param path	本地地址
	  */
	 InfoImageTask(WeiboInfoActivity activity, String url, String path) {
		this.activity = activity;
		this.url = url;
		this.path = path;
	}

	/**
	 * 实现图片下载，结果交给imageHandler处理
	 */
	@Override
	public void run() {
		// The result goes to activity.imageHandler, which is read when the task runs, not when it
		// is built.
		ImageLoader.loadImage(url, path, activity.imageHandler);
	}

}
