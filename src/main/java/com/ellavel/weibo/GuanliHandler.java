/*
 * Shows or hides WeiboGuanliActivity's loading view by message code, and ignores every other code.
 * Codes 1 and 2 match those that BindClickListener and AdapterHandler send through
 * WeiboAccountAdapter.messageHandler.
 */
package com.ellavel.weibo;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * GuanliHandler类是消息管理类
 *
 */
class GuanliHandler extends Handler {
	final WeiboGuanliActivity activity;
	
	GuanliHandler(WeiboGuanliActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: // 显示进度条
			activity.loadingView.setVisibility(View.VISIBLE);
			break;
		case 2: // 隐藏进度条
			activity.loadingView.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
	
}
