package com.ellavel.weibo;

import android.os.Handler;
import android.os.Message;

import com.utils.UrlConfig;

import java.util.List;

import org.json.JSONObject;

class ShortUrlThread extends Thread {

	private final List params;
	private final Handler handler;

	ShortUrlThread(List paramList, Handler paramHandler) {
		this.params = paramList;
		this.handler = paramHandler;
	}

	@Override
	public void run() {
		String reslut;
		try {
			reslut = WeiboApi.postForm(UrlConfig.shortUrlApi, params);
			JSONObject jSONObject = new JSONObject(reslut);
			if (jSONObject.getString("code").equals("1")) {
				reslut = jSONObject.getString("shorturl");
			} else {
				reslut = jSONObject.getString("msg");
			}
			Message message = new Message();
			message.obj = reslut;
			message.what = 10014;
			handler.sendMessage(message);

		} catch (Exception e) {
			e.printStackTrace();
			handler.sendMessage(handler.obtainMessage(10014, ""));
		}
	}
}
