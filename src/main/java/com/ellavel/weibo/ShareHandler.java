/*
 * Applies results of the share flow to WeibofenxiangActivity. Every handled code hides the loading
 * view. Success also shows a toast and closes the activity, 10002 shows the text carried in
 * msg.obj, and 10014 fills the comment box with the share text. Unknown codes change nothing.
 */
package com.ellavel.weibo;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.utils.ToastHelper;
import com.seltaro.R;

/**
 * ShareHandler类主要是完成对分享Handler的异步任务处理，其中包含
 * 1.分享成功2.未绑定3.微博长度超过限制4.发送内容不能为空
 *
 */
class ShareHandler extends Handler {
	final WeibofenxiangActivity activity;

	/**
	 * 构造函数
	 */
	ShareHandler(WeibofenxiangActivity activity) {
		this.activity = activity;
	}

	/**
	 * 实现具体handler的操作
	 */
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 10000: // 分享成功
			activity.loadingView.setVisibility(View.GONE);
			ToastHelper.showToast(R.string.share_success);
			activity.finish();
			break;
		case 10001: // 未绑定
			ToastHelper.showToast(R.string.you_no_binding);
			activity.loadingView.setVisibility(View.GONE);
			break;
		case 10002: // 发送失败
			activity.loadingView.setVisibility(View.GONE);
			ToastHelper.showToast(msg.obj.toString());
			break;
		case 10003: // 发送内容不能为空
			activity.loadingView.setVisibility(View.GONE);
			ToastHelper.showToast(R.string.data_not_null);
			break;
		case 10014: // 设置分享内容
			String on_line = String.valueOf(msg.obj);
			// With app name "A", title "T" and msg.obj "u", the text becomes "@A  《T》  u". A null
			// obj appears as "null".
			activity.commentEdit.setText("@" + activity.getResources().getString(R.string.app_name) + "  《" + activity.title + "》" + "  " + on_line);
			activity.loadingView.setVisibility(View.GONE);
			// Sets the button text back to send_text, replacing the start_send text that
			// ShareClickListener sets before sharing.
			activity.loadingText.setText(activity.getResources().getString(R.string.send_text));
			break;
		case 10021: // 微博内容超出长度限制
			activity.loadingView.setVisibility(View.GONE);
			ToastHelper.showToast(R.string.weibo_text_long);
			break;
		default:
			break;
		}
	}

}
