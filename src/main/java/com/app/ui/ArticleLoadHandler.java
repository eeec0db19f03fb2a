/*
 * Receives the codes sent by ArticleLoadTask. Code 4 shows a network error toast. Code 1 rebuilds
 * the shared user query string and loads the article page into the web view, with the article's
 * nid and the activity's font size.
 */
package com.app.ui;

import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.ellavel.app.ShareApplication;
import com.utils.JniUtils;
import com.utils.ToastHelper;
import com.utils.cache.PrefsStore;
import com.seltaro.R;

import java.net.URLEncoder;

class ArticleLoadHandler extends Handler {

	ArticleLoadHandler(ArticleActivity a) {
		activity = a;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 4:
			ToastHelper.showToast(R.string.network_error);
			break;
		case 1:
			// The query string is rebuilt from the stored set_user on every load, so a user id
			// that ArticleLoadTask fetched just before this message is included.
			ShareApplication.currentUser = "&uid=" + PrefsStore.getString("set_user") + "&e=" + JniUtils.a()
					+ "&platform=a&pid=10056&mobile=" + URLEncoder.encode(android.os.Build.MODEL);
			activity.webView.loadUrl("http://api.example/api_v2.php?action=article&id="
					+ activity.currentItem.nid + ShareApplication.currentUser + "&fontsize="
					+ activity.fontSize);
			break;
		}
	}

	final ArticleActivity activity;

}
