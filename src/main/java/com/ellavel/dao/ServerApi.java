/*
 * Static client calls to the backend. checkVersion and fetchUid post synchronously and block the
 * calling thread, so on Android they belong off the main thread. sendFeedback and sendComment
 * build form fields and start FeedbackThread or RequestThread, whose results reach the caller's
 * handler. The user id that fetchUid stores under "set_user" is read by the other calls, so calls
 * made before it succeeds carry whatever PrefsStore returns for a missing key.
 */
package com.ellavel.dao;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;

import com.utils.HttpUtils;
import com.utils.JniUtils;
import com.utils.ToastHelper;
import com.utils.cache.PrefsStore;
import com.seltaro.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class ServerApi {
	static String versionUrl = "http://push.cms.appvendor.example/wb/api_v2.php";
	static String unbindUrl = "http://push.cms.appvendor.example/wb/unbind_v2.php";
	static String bindUrl = "http://push.cms.appvendor.example/wb/api_v2.php";
	static String pushUrl = "http://push.cms.appvendor.example/wb/api_v2.php";
	static String wbUrl = "http://push.cms.appvendor.example/wb/api_v2.php";
	static String statusUrl = "http://push.cms.appvendor.example/wb/api_v2.php";
	static String commentUrl = "http://push.cms.appvendor.example/wb/api_v2.php";
	static String replyUrl = "http://push.cms.appvendor.example/wb/api_v2.php";
	static String legacyUrl = "http//push.cms.appvendor.example/wb/api_v2.php";
	static String klsUrl = "http://kls.cms.appvendor.example/api_v2.php";
	static String pending = "";

	public static Version checkVersion(String pid) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("ver", "1.0.0"));
		params.add(new BasicNameValuePair("pid", pid));
		params.add(new BasicNameValuePair("uid", PrefsStore
				.getString("set_user")));
		params.add(new BasicNameValuePair("client", "android"));
		params.add(new BasicNameValuePair("platform", "a"));
		params.add(new BasicNameValuePair("mobile", Build.MODEL));
		params.add(new BasicNameValuePair("e", JniUtils.a()));
		// The response JSON is mapped onto Version's public Integer and String fields by
		// lower-cased name. Any failure comes out as an unchecked exception from postAndParse.
		return (Version) RemoteLoader.postAndParse(
				"http://dbms.appvendor.example/api/dbms2.php?action=dbms.checkversion", params, Version.class);
	}
	
	public static void fetchUid(String pid, Activity activity) {
		String androidid = Settings.Secure.getString(activity
				.getContentResolver(), Settings.Secure.ANDROID_ID);
		WifiManager wm = (WifiManager) activity
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wi = wm.getConnectionInfo();

		// The device key joins the Wi-Fi MAC address, the pid and the Android ID, in that order.
		String key = wi.getMacAddress() + pid
				+ androidid;
		// Truncation keeps the first 40 characters. A 17-character MAC, a 5-character pid and a
		// 16-character Android ID total 38 and pass whole, while longer parts lose the tail of the
		// Android ID first.
		if (key.length() > 40) {
			key = key.substring(0, 40);
		}
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("pid", pid));
		params.add(new BasicNameValuePair("device_id", key));
		params.add(new BasicNameValuePair("platform", "a"));
		params.add(new BasicNameValuePair("mobile", Build.MODEL));
		HttpClient client = HttpUtils.getHttpClient();
		HttpPost post = new HttpPost("http://dbms.appvendor.example/api/dbms2.php?action=dbms.getuid");
		try {
			post.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
			HttpResponse httpResp = client.execute(post);
			String resp = EntityUtils.toString(httpResp.getEntity(), "utf-8");
			JSONObject json = new JSONObject(resp);
			// Only code "1" saves the returned uid. Other codes show the server_error string and
			// leave any earlier uid in place.
			if (json.getString("code").equals("1")) {
				PrefsStore.putString("set_user",
						json.getString("uid"));
			} else {
				ToastHelper.show(R.string.server_error);
			}
		} catch (Exception e) {
			// Any exception, including a network error or a missing key, becomes a
			// RuntimeException with the message "UID ERROR", and the cause is dropped.
			throw new RuntimeException("UID ERROR");
		}

	}

	/**
	 * Posts in the background. The handler receives FeedbackThread's message 1 or 2.
	 */
	public static void sendFeedback(String email, String content, Handler handler) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("uid", PrefsStore
				.getString("set_user")));
		params.add(new BasicNameValuePair("platform", "a"));
		params.add(new BasicNameValuePair("mobile", Build.MODEL));
		params.add(new BasicNameValuePair("email", email));
		params.add(new BasicNameValuePair("client_ver", "1.0.0"));
		params.add(new BasicNameValuePair("suggest", content));
		params.add(new BasicNameValuePair("os_ver", Build.VERSION.RELEASE));
		params.add(new BasicNameValuePair("e", JniUtils.a()));
		new FeedbackThread(params, handler).start();
	}

	/**
	 * Comment posting goes to the kls endpoint through RequestThread with action wzpl and the
	 * given id, and the handler receives the server's msg text.
	 */
	public static void sendComment(String id, String name, String content,
			Handler handler) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("uid", PrefsStore
				.getString("set_user")));
		params.add(new BasicNameValuePair("action", "wzpl"));
		params.add(new BasicNameValuePair("id", id));
		params.add(new BasicNameValuePair("name", name));
		params.add(new BasicNameValuePair("content", content));
		params.add(new BasicNameValuePair("e", JniUtils.a()));
		new RequestThread(params, handler).start();
	}

	public static String lastResult = "";
}
