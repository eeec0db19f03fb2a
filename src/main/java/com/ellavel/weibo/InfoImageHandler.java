/*
 * Puts a downloaded image into WeiboInfoActivity's header. It finds the view in headerView tagged
 * with the image URL, makes it visible and sets the drawable on its thumbImage. The tagged view
 * must be a WeiboImageDownView, and if no view has that tag the image is dropped.
 */
package com.ellavel.weibo;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ellavel.entity.DataTransport;

/**
 * InfoImageHandler的接口
 *
 */
 class InfoImageHandler extends Handler {
     final WeiboInfoActivity activity;

	 /**
	  * InfoImageHandler的构造函数
	  * @param activity  该类所绑定的Activity
	  */
	 InfoImageHandler(WeiboInfoActivity activity) {
		this.activity = activity;
	}
	 
	 /**
	  * 图片下载完成后，显示到头部组件中对应url的WeiboImageDownView上
	  */
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		DataTransport dataTransport = (DataTransport) msg.obj;
		View imageView = activity.headerView.findViewWithTag(dataTransport.url);
		if (imageView != null) {
			((WeiboImageDownView) imageView).setVisibility(View.VISIBLE);
			((WeiboImageDownView) imageView).thumbImage.setImageDrawable(dataTransport.drawable);
		}
	}	

}
