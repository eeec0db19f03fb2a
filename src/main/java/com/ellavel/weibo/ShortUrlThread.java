/*
 * Asks the short-URL service about the given params and always answers with a Message whose what
 * is 10014. The obj is the shorturl when code is "1", otherwise the server's msg. It is an empty
 * string when the request or the parsing throws, so the receiver must tell these cases apart by
 * the text itself.
 */
package com.ellavel.weibo;

import android.os.Handler;
import android.os.Message;

import com.utils.UrlConfig;

import java.util.List;

import org.json.JSONObject;

class ShortUrlThread extends Thread {

	private final List params;
	private final Handler handler;

	ShortUrlThread(List params, Handler handler) {
		this.params = params;
		this.handler = handler;
	}

	@Override
	public void run() {
		String result;
		try {
			result = WeiboApi.postForm(UrlConfig.shortUrlApi, params);
			JSONObject json = new JSONObject(result);
			// The code is read and compared as a string rather than as an int.
			if (json.getString("code").equals("1")) {
				result = json.getString("shorturl");
			} else {
				result = json.getString("msg");
			}
			Message message = new Message();
			message.obj = result;
			message.what = 10014;
			handler.sendMessage(message);

		} catch (Exception e) {
			e.printStackTrace();
			handler.sendMessage(handler.obtainMessage(10014, ""));
		}
	}
}
