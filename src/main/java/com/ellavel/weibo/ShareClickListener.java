/*
 * Routes clicks in WeibofenxiangActivity by view id: the share button sends the comment text, and
 * the register button calls openBinding. Other ids are ignored.
 */
package com.ellavel.weibo;

import android.view.View;

import com.seltaro.R;

/**
 * ShareClickListener类点击事件的实现
 *
 */
class ShareClickListener implements View.OnClickListener {
	final WeibofenxiangActivity activity;

	/**
	 * 构造函数
	 * @param activity  该ShareClickListener所依附的Activtiy，为WeibofenxiangActivity
	 */
	ShareClickListener(WeibofenxiangActivity activity) {
		this.activity = activity;
	}

	/**
	 * 点击事件的处理，其中包含分享和注册
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.content_share: // 分享
			// Only an exactly empty field is blocked, so text of spaces is still sent. The loading
			// text is changed before share is called.
			if (!activity.commentEdit.getText().toString().equals("")) {
				activity.loadingText.setText(activity.getResources().getString(R.string.start_send));
				activity.share();
			}
			break;
		case R.id.content_regist: // 注册
			activity.openBinding();
			break;
		default:
			break;
		}

	}

}
