package com.utils;

/**
 * When the app was started.
 */
public class AppInfo {
	public static String currentTime;
}
