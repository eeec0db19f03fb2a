/*
 * Meant to run off the UI thread: posts params as a UTF-8 form to AppDataReporter.reportUrl,
 * parses the reply as JSON and sends message 1 to saveHandler only when its code is "1".
 */
package com.ellavel.apptime;

import android.os.Handler;

import com.utils.HttpUtils;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Posts the session records; when the server takes them, the handler is told to flush them.
 */
class ReportThread extends Thread {
	private final List params;
	private final Handler saveHandler;

	ReportThread(List params, Handler saveHandler) {
		this.params = params;
		this.saveHandler = saveHandler;
	}

	@Override
	public void run() {
		HttpClient client = HttpUtils.getHttpClient();
		HttpPost post = new HttpPost(AppDataReporter.reportUrl);
		try {
			post.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
			HttpResponse resp = client.execute(post);
			JSONObject json = new JSONObject(EntityUtils.toString(resp.getEntity(), "utf-8"));
			// Any other code, a missing code field, a non-JSON reply or a network failure ends
			// with no message sent.
			if ("1".equals(json.getString("code")))
				saveHandler.sendEmptyMessage(1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
