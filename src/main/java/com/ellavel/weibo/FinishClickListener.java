/*
 * Calls finish on the WeiboGuanliActivity passed in at construction whenever the view carrying
 * this listener is clicked.
 */
package com.ellavel.weibo;

import android.view.View;

/**
 * FinishClickListener类主要是用于完成按钮的事件监听，即实现将该activity finish的处理
 *
 */
class FinishClickListener implements View.OnClickListener {
	final WeiboGuanliActivity activity;

	/**
	 * FinishClickListener的构造函数
	 * @param activity 该类所依附的Activity的引用
	 */
	FinishClickListener(WeiboGuanliActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * 实现监听点击事件
	 */
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
