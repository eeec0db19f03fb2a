/*
 * Opens WeiboBangdingActivity for activity.sname when a network is available, and otherwise only
 * shows a network error toast. The "url" extra is WeiboInfoActivity.bindUrl with uid and sname
 * appended as query parameters. sname is also passed as its own extra, for use as the site name.
 */
package com.ellavel.weibo;

import android.content.Intent;
import android.view.View;

import com.utils.ToastHelper;
import com.seltaro.R;

/**
 * BindAccount监听类
 *
 */
 class BindAccountClickListener implements View.OnClickListener {
 	final WeiboInfoActivity activity;

	 /**
	  * BindAccountClickListener的构造函数
	  * @param activity  该类所依附的WeiboInfoActivity
	  */
	 BindAccountClickListener(WeiboInfoActivity activity) {
		this.activity = activity;
	}

	/**
	 * 点击操作
	 */
	@Override
	public void onClick(View v) {
		if (!ToastHelper.isNetworkAvailable(activity)) {
			ToastHelper.showToast(R.string.network_error);
		} else {
			Intent intent = new Intent();
			intent.putExtra("url", WeiboInfoActivity.bindUrl + "&uid=" + activity.uid+"&sname="+activity.sname);
			intent.putExtra("sname", activity.sname);
			intent.setClass(activity, WeiboBangdingActivity.class);
			activity.startActivity(intent);
		}
	}

}
