/*
 * Background thread that posts form fields to the kls URL and sends the handler a message carrying
 * the reply's msg text: what 1 when code is "1", what 2 for any other code.
 */
package com.ellavel.dao;

import android.os.Handler;
import android.os.Message;

import com.utils.HttpUtils;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

class RequestThread extends Thread {
	private final List params;
	private final Handler handler;

	RequestThread(List params, Handler handler) {
		super();
		this.params = params;
		this.handler = handler;
	}

	@Override
	public void run() {
		HttpClient client = HttpUtils.getHttpClient();
		HttpPost httppost = new HttpPost(ServerApi.klsUrl);
		try {
			httppost.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
			HttpResponse resp = client.execute(httppost);
			String response = EntityUtils.toString(resp.getEntity(), "utf-8");
			JSONObject json = new JSONObject(response);
			Message msg = new Message();
			String result;
			if (json.getString("code").equals("1")) {
				result = json.getString("msg");
				msg.what = 1;
			} else {
				result = json.getString("msg");
				msg.what = 2;
			}
			msg.obj = result;
			handler.sendMessage(msg);
		} catch (Exception e) {
			// On any failure, including a missing code or msg key, an empty message 2 arrives with
			// obj null, so handlers must not assume obj is set for what 2.
			e.printStackTrace();
			handler.sendEmptyMessage(2);
		}
	}
}
