/*
 * On a tap, opens WeiboShowImageActivity with the WeiboImageDownView's bigImageUrl in the "path"
 * extra. An empty URL makes the tap do nothing. A null bigImageUrl is not equal to "", so it would
 * be passed on.
 */
package com.ellavel.weibo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * 微博放大原始图片
 *
 */
class ImageClickListener implements View.OnClickListener {

	private final Context context;
	final WeiboImageDownView view;

	ImageClickListener(WeiboImageDownView view, Context context) {
		this.view = view;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		if (!"".equals(view.bigImageUrl)) {// 要全屏显示原始图片
			Intent intent = new Intent();
			intent.setClass(context, WeiboShowImageActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("path", view.bigImageUrl);
			intent.putExtras(bundle);
			context.startActivity(intent);
		}
	}
}
