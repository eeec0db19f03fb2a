package com.utils;

/**
 * The short-link service of the share screen.
 */
public class UrlConfig {
	public static String shortUrlApi = "http://weibo-api.example/wb/api_v2.php?action=shorturl";
}
