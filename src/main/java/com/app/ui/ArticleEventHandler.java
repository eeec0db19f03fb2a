/*
 * Reacts on the article screen's handler to message codes: 1 hides the loading view, 10000 and
 * 10001 show toasts, and 10014 builds the share text in activity.shortId from msg.obj.
 */
package com.app.ui;

import android.os.Handler;
import android.os.Message;

import com.utils.ToastHelper;
import com.seltaro.R;

class ArticleEventHandler extends Handler {

	ArticleEventHandler(ArticleActivity a) {
		activity = a;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.hideLoading();
			break;
		case 10000:
			ToastHelper.showToast(R.string.send_success);
			break;
		case 10001:
			ToastHelper.showToast(R.string.account_no_binding);
			break;
		case 10014:
			activity.shortId = String.valueOf(msg.obj);
			// If the article is not known yet, TitleUpdateTask adds the title prefix 1000 ms
			// later. Otherwise it is added at once. For example, title T and id X give "@" + app
			// name + "  《T》  X".
			if (activity.currentItem == null) {
				activity.mainHandler.postDelayed(new TitleUpdateTask(this),
						1000);
			} else {
				activity.shortId = "@" + activity.getResources().getString(R.string.app_name)
						+ "  《" + activity.currentItem.title + "》  "
						+ activity.shortId;
			}
			break;
		}
	}
	
	final ArticleActivity activity;

}
