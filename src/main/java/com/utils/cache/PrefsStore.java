package com.utils.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in one SharedPreferences file. Unset strings read as "", unset ints as 0.
 */
public class PrefsStore {
	/** The screen size, written at start-up; the three names are one key each. */
	public static final String screenWidthKey = "screen_width";
	public static final String screenHeightKey = "screen_height";
	public static final String screenWidth = screenWidthKey;
	public static final String screenHeight = screenHeightKey;
	public static final String WIDTH = screenWidthKey;
	public static final String HEIGHT = screenHeightKey;

	private static SharedPreferences prefs;

	public static void init(Context context) {
		prefs = context.getApplicationContext().getSharedPreferences("settings",
				Context.MODE_PRIVATE);
	}

	public static String getString(String key) {
		return prefs.getString(key, "");
	}

	public static void putString(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}

	public static int getInt(String key) {
		return prefs.getInt(key, 0);
	}

	public static void putInt(String key, int value) {
		prefs.edit().putInt(key, value).commit();
	}

	public static void put(String key, int value) {
		putInt(key, value);
	}
}
