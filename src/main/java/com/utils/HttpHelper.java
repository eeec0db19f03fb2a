package com.utils;

import org.apache.http.client.HttpClient;

/**
 * The Weibo calls' name for HttpUtils.getHttpClient.
 */
public class HttpHelper {
	public static HttpClient createClient() {
		return HttpUtils.getHttpClient();
	}
}
