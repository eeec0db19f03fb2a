package com.ellavel.ads;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ad server's answer when it has no ad of its own: its message, or the outside provider to
 * ask instead.
 */
class AdData {
	String msg;
	String provider;

	static AdData parse(String title) throws JSONException {
		JSONObject json = new JSONObject(title);
		AdData data = new AdData();
		data.msg = json.optString("msg");
		data.provider = json.optString("ad_provider");
		return data;
	}
}
