/*
 * Click listener for WeiboGuanliActivity whose onClick returns at once, so a view it is set on
 * takes taps without any effect.
 */
package com.ellavel.weibo;

import android.view.View;

/**
 * NoopClickListener空的点击监听，点击时不做任何处理
 *
 */
class NoopClickListener implements View.OnClickListener {
	final WeiboGuanliActivity activity;

	/**
	 * NoopClickListener构建函数
	 * @param activity NoopClickListener所依赖的Activity
	 */
	NoopClickListener(WeiboGuanliActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		return;
	}

}
