/*
 * Receives a finished image from ImageLoader and puts its drawable into the view under
 * view.bigImage whose tag equals the image URL, then makes that view visible. Results whose URL
 * matches no tagged view are dropped.
 */
package com.ellavel.weibo;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.ellavel.entity.DataTransport;

/**
 * ImageDownHandler主要处理图片下载相关任务
 *
 */
 class ImageDownHandler extends Handler {
	final WeiboImageDownView view;

	 /**
	  * ImageDownHandler的构造函数
	  * @param view 该类所绑定的WeiboImageDownView
	  */
	 ImageDownHandler(WeiboImageDownView view) {
		this.view = view;
	}
	
	 /**
	  * 消息处理函数
	  */
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// msg.obj must be a DataTransport. The view found by tag must be an ImageView for the cast
		// below.
		DataTransport dataTransport = (DataTransport) msg.obj;
		// 按url查找对应的图片控件
		View imageView = view.bigImage.findViewWithTag(dataTransport.url);
		if (imageView != null) {
			((ImageView) imageView).setImageDrawable(dataTransport.drawable);
			imageView.setVisibility(View.VISIBLE);
		}
	}

}
