/*
 * Handles InitTask's result on the startup screen. Code 4 closes the screen and shows a network
 * error toast. Any other code builds the shared user query string, starts PushService, opens
 * MainActivity and closes the startup screen.
 */
package com.app.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.ellavel.app.ShareApplication;
import com.ellavel.push.PushService;
import com.utils.JniUtils;
import com.utils.ToastHelper;
import com.utils.cache.PrefsStore;
import com.seltaro.R;

import java.net.URLEncoder;

class InitHandler extends Handler {

	InitHandler(InitActivity a) {
		activity = a;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 4) {
			activity.finish();
			ToastHelper.showToast(R.string.network_error);
		} else {
			// The string is built here, after InitTask has stored the user id, so later requests
			// made through ShareApplication.currentUser carry that id.
			ShareApplication.currentUser = "&uid=" + PrefsStore.getString("set_user") + "&e=" + JniUtils.a()
					+ "&platform=a&pid=10056&mobile=" + URLEncoder.encode(android.os.Build.MODEL);
			Intent serviceIntent = new Intent();
			serviceIntent.setClass(activity, PushService.class);
			activity.startService(serviceIntent);
			Intent intent = new Intent();
			intent.setClass(activity, MainActivity.class);
			activity.startActivity(intent);
			activity.finish();
		}
	}

	final InitActivity activity;

}
