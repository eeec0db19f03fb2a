package com.ellavel.weibo;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ellavel.entity.DataTransport;

/**
 * ShowImageHandler主要操作页面上的相应的view显示或者隐藏图片
 *
 */
 class ShowImageHandler extends Handler {

	final WeiboShowImageActivity activity;

	 /**
	  * ShowImageHandler的构造函数
	  * @param activity	该ShowImageHandler所操作的WeiboShowImageActivity的引用
	  */
	 ShowImageHandler(WeiboShowImageActivity activity) {
		this.activity = activity;
	}
	 
	 /**
	  * 主要处理当页面完成的数据传输，显示bitmap
	  */
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Without an imageView, the message is ignored.
		if (activity.imageView != null) {
			// obj must be a DataTransport whose drawable is a BitmapDrawable. The bitmap is kept in
			// activity.bitmap.
			activity.bitmap = ((BitmapDrawable) ((DataTransport) msg.obj).drawable).getBitmap();
			activity.imageView.setVisibility(View.VISIBLE);
			activity.progressBar.setVisibility(View.GONE);
			activity.showBitmap(activity.bitmap);
			activity.imageView.invalidate();
		}
	}
}
