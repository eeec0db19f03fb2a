package com.utils;

/**
 * Told when a Weibo operation on a site has succeeded.
 */
public interface WeiboCallback {
	void onCallback(String sname);
}
