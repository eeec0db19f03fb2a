/*
 * Receives the outcome of a feedback send on the UI thread. Code 1 shows a success toast, resets
 * both drafts to their placeholders so the next FeedBack screen restores nothing, and closes the
 * screen. Code 2 shows a failure toast and leaves the screen and its text as they are.
 */
package com.ellavel.setting;

import android.os.Handler;
import android.os.Message;

import com.ellavel.app.ShareApplication;
import com.utils.ToastHelper;
import com.seltaro.R;

/**
 * 反馈句柄
 */
class FeedBackHandler extends Handler {

	final FeedBack feedBack;

	FeedBackHandler(FeedBack feedBack) {
		this.feedBack = feedBack;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			ToastHelper.showToast(R.string.send_success);
			ShareApplication.feedbackUserKey = "user_fb";
			ShareApplication.emailUserKey = "user_email";
			feedBack.finish();
			break;
		case 2:
			ToastHelper.showToast(R.string.send_failure);
			break;
		}
	}
}
