/*
 * Click listener for WeiboShowImageActivity whose onClick returns at once, so a view it is set on
 * takes taps without any effect.
 */
package com.ellavel.weibo;

import android.view.View;

/**
 * EmptyImageClickListener类 空的监听类
 *
 */
class EmptyImageClickListener implements View.OnClickListener {
	final WeiboShowImageActivity activity;

	 /**
	  * EmptyImageClickListener构造函数
	  * @param activity	该EmptyImageClickListener所操作的WeiboShowImageActivity的引用
	  */
	EmptyImageClickListener(WeiboShowImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		return;
	}
}
