package com.ellavel.weibo;

import org.json.JSONObject;

/**
 * Asks the bind address for the sign-in page; 1 when jsonData holds its "url", -1 on failure.
 */
class BindingUrlThread extends Thread {
	final WeiboBangdingActivity activity;

	BindingUrlThread(WeiboBangdingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			activity.jsonData = new JSONObject(WeiboApi.get(activity.url));
			activity.handler.sendEmptyMessage(1);
		} catch (Exception e) {
			e.printStackTrace();
			activity.handler.sendEmptyMessage(-1);
		}
	}
}
