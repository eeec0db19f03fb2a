/*
 * Retries loading WeiboInfoActivity's data. Offline, it only shows a toast. Otherwise the footer
 * progress and loading text are set before requestData is called, so the footer shows loading
 * while the request runs.
 */
package com.ellavel.weibo;

import android.view.View;

import com.utils.ToastHelper;
import com.seltaro.R;

/**
 * RetryClickListener主要实现刷新处理的逻辑
 *
 */
 class RetryClickListener implements View.OnClickListener {
 	final WeiboInfoActivity activity;

	 /**
	  * RetryClickListener的构造函数
	  * @param activity  该类所依附的WeiboInfoActivity
	  */
	 RetryClickListener(WeiboInfoActivity activity) {
		this.activity = activity;
	}

	/**
	 * 点击事件的实现
	 */
	@Override
	public void onClick(View v) {
		if (!ToastHelper.isNetworkAvailable(activity)) {
			ToastHelper.showToast(R.string.network_error);
		} else {
			activity.footerProgress.setVisibility(View.VISIBLE);
			activity.footerText.setText(activity.getResources().getString(R.string.loading));
			activity.requestData();
		}
	}

}
