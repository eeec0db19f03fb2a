/*
 * On its own thread, posts params to apiUrl, appends one WeiboContent per element of the reply's
 * comments array to the caller's result list, and sends one Message either way.
 */
package com.ellavel.weibo;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches one page of a status's comments into result, then sends it to the handler with the
 * total as what; a failure sends null.
 */
class CommentListThread extends Thread {
	static final String apiUrl = "http://weibo-api.example/wb/api_v2.php";
	private final List params;
	private final List result;
	private final Handler handler;

	CommentListThread(List params, List result, Handler handler) {
		this.params = params;
		this.result = result;
		this.handler = handler;
	}

	@Override
	public void run() {
		// Built before the try, so a failure still sends it, with what 0 and obj null.
		Message msg = new Message();
		try {
			JSONObject json = new JSONObject(WeiboApi.postForm(apiUrl, params));
			JSONArray comments = json.getJSONArray("comments");
			for (int i = 0; i < comments.length(); i++) {
				JSONObject comment = comments.getJSONObject(i);
				WeiboContent content = new WeiboContent();
				content.wid = comment.optString("wid");
				content.uid = comment.optString("uid");
				content.username = comment.optString("username");
				content.head_url = comment.optString("head_url");
				content.content = comment.optString("content");
				content.date = comment.optString("date");
				// If a later comment fails to parse, result keeps the earlier ones, though obj
				// stays null.
				result.add(content);
			}
			// optInt gives 0 when total is absent or not numeric.
			msg.what = json.optInt("total");
			msg.obj = result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		handler.sendMessage(msg);
	}
}
