/*
 * Builds a fresh Apache HTTP client on each call.
 */
package com.utils;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Makes the HTTP client every request goes through.
 */
public class HttpUtils {
	public static HttpClient getHttpClient() {
		HttpParams params = new BasicHttpParams();
		// Connecting may take 15 s, and each wait for data 20 s; the caller owns the client, as
		// ImageLoader.download shuts its connection manager down.
		HttpConnectionParams.setConnectionTimeout(params, 15000);
		HttpConnectionParams.setSoTimeout(params, 20000);
		return new DefaultHttpClient(params);
	}
}
