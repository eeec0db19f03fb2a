/*
 * Background thread that posts form fields to the feedback URL and answers the handler with an
 * empty message: 2 when the reply's code is "0", 1 for any other code, and 2 again when the
 * request or the JSON parsing throws.
 */
package com.ellavel.dao;

import android.os.Handler;

import com.ellavel.entity.info;
import com.utils.HttpUtils;
import com.utils.UrlConstants;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

class FeedbackThread extends Thread {
	private final List params;
	private final Handler handler;

	FeedbackThread(List params, Handler handler) {
		super();
		this.params = params;
		this.handler = handler;
	}

	@Override
	public void run() {
		HttpClient client = HttpUtils.getHttpClient();
		HttpPost httppost = new HttpPost(UrlConstants.feedbackUrl);
		try {
			httppost.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
			HttpResponse resp = client.execute(httppost);
			String response = EntityUtils.toString(resp.getEntity(), "utf-8");
			JSONObject json = new JSONObject(response);
			info info = new info();
			// Both code and msg must be present. getString throws on a missing key, which ends in
			// the catch and message 2.
			info.code = json.getString("code");
			info.msg = json.getString("msg");
			if ("0".equals(info.code)) {
				handler.sendEmptyMessage(2);
			} else {
				handler.sendEmptyMessage(1);
			}
		} catch (Exception e) {
			handler.sendEmptyMessage(2);
		}
	}

}
