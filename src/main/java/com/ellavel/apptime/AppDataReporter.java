/*
 * Packs a JSON array of usage records into form fields, adds the stored user id, the device model
 * and fixed app fields, and posts them on a background ReportThread that is handed the caller's
 * handler.
 */
package com.ellavel.apptime;

import android.os.Build;
import android.os.Handler;

import com.utils.JniUtils;
import com.utils.cache.PrefsStore;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;

public class AppDataReporter {
	static String reportUrl = "http://dbms.appvendor.example/api/dbms2.php";

	/**
	 * 上传使用时长数据
	 */
	public static void report(final JSONArray jsonArray, Handler saveHandler) {
		// A null array sends nothing. An empty array is still sent as "[]". report returns at
		// once, with no result.
		if (jsonArray != null) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("uid", PrefsStore
					.getString("set_user")));
			params.add(new BasicNameValuePair("pid", "10056"));// PID
			params.add(new BasicNameValuePair("action", "appdata_collection"));
			params.add(new BasicNameValuePair("platform", "a"));
			params.add(new BasicNameValuePair("mobile", Build.MODEL));
			params.add(new BasicNameValuePair("data", jsonArray.toString()));
			params.add(new BasicNameValuePair("e", JniUtils.a()));
			new ReportThread(params, saveHandler).start();
		}
	}

}
